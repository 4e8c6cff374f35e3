/*
 * Holds the two totals returned by api/discovery/search-number, cheats_total and kits_total, with
 * plain getters and setters; both start null until set.
 */
package com.lannovia.milai.model.bean.search;

/**
 * 搜索条数bean
 */
public class SearchNumBean {

    /**
     * Both totals are strings rather than numbers, so a caller must parse them before comparing or
     * adding.
     */
    private String cheats_total;
    private String kits_total;

    public String getCheats_total() {
        return cheats_total;
    }

    public void setCheats_total(String cheats_total) {
        this.cheats_total = cheats_total;
    }

    public String getKits_total() {
        return kits_total;
    }

    public void setKits_total(String kits_total) {
        this.kits_total = kits_total;
    }
}
