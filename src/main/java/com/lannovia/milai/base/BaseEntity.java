package com.lannovia.milai.base;

/**
 * The envelope of every API reply: code 200 is success, message tells what went wrong.
 */
public class BaseEntity<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
