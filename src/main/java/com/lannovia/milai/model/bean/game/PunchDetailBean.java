/*
 * Carries one daily check-in card: an image, the date split into year, month and day strings, a
 * message, the nickname, a slogan and a QR code address. All values stay strings as the server
 * sends them.
 */
package com.lannovia.milai.model.bean.game;

/**
 * 每日打卡
 */
public class PunchDetailBean {

    private String image;
    private String year;
    private String month;
    private String day;
    private String message;
    private String nickname;
    private String slogan;
    private String qrcode_url;

    public String getImage() {
        return image;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }
}
