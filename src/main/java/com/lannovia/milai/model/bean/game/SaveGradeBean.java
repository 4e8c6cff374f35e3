package com.lannovia.milai.model.bean.game;

/**
 * 问卷的一项评分, sent as JSON (JsonUtil.listToJson) in the "param" field of the save call:
 * the field names are the keys the server reads.
 */
public class SaveGradeBean {

    private int shaoguan_id;
    private int tag_id;
    //0 = 未评分
    private int score_grade;

    public SaveGradeBean(int shaoguan_id, int tag_id) {
        this.shaoguan_id = shaoguan_id;
        this.tag_id = tag_id;
    }

    public int getScore_grade() {
        return score_grade;
    }

    public void setScore_grade(int score_grade) {
        this.score_grade = score_grade;
    }
}
