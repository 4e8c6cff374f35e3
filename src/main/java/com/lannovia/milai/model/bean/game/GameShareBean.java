/*
 * Holds the share data returned after a questionnaire is submitted. It covers who shares (avatar,
 * nickname, baby_name), what was unlocked, the reward, the sharer's membership and a QR code
 * address. The fields have no setters and are filled from the response JSON by their names, so
 * each name must match the server's key.
 */
package com.lannovia.milai.model.bean.game;

/**
 * 问卷提交后的分享信息
 */
public class GameShareBean {

    private String avatar;
    private String nickname;
    private String baby_name;
    //解锁的锦囊数、秘籍数
    private String count_kit;
    private String count_cheats;
    private String message;
    //分享可得的米来钻
    private String coin;
    //"0": 非会员, "1"/"2"/"3": 会员等级
    private String member_id;
    private String member_name;
    private String qrcode_url;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBaby_name() {
        return baby_name;
    }

    public String getCount_kit() {
        return count_kit;
    }

    public String getCount_cheats() {
        return count_cheats;
    }

    public String getMessage() {
        return message;
    }

    public String getCoin() {
        return coin;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }
}
