package com.lannovia.milai.model.bean.other;

/**
 * 名称项：省份/城市、身高/体重、身份、标签等, an id with its name
 */
public class NameBean {

    /**
     * id stays a String; callers parse it where they need a number.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
