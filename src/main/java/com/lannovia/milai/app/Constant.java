package com.lannovia.milai.app;

/**
 * Values shared between screens.
 */
public class Constant {

    /**
     * The chosen province and city.
     */
    public static String ADDRESS_PROVINCE = "";
    public static String ADDRESS_CITY = "";

    /**
     * The signed-in user's phone.
     */
    public static String PHONE = "";

    /**
     * Set by the WeChat pay callback on success; the pay screens read and clear it.
     */
    public static boolean PAY_SUCCESS = false;
}
