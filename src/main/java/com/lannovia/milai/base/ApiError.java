package com.lannovia.milai.base;

import com.lannovia.milai.utils.JsonUtil;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request as code and message: the HTTP status and the reply's message, or -1 with a
 * network message when no reply came.
 */
class ApiError {

    final int code;
    final String message;
    final String json;

    private ApiError(int code, String message, String json) {
        this.code = code;
        this.message = message;
        this.json = json;
    }

    static ApiError of(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String json = null;
            try {
                json = http.response().errorBody().string();
            } catch (IOException | RuntimeException ignored) {
            }
            String message = JsonUtil.getFieldStringValue(json, "message");
            return new ApiError(http.code(), message == null ? "请求失败(" + http.code() + ")" : message, json);
        }
        if (e instanceof IOException) {
            return new ApiError(-1, "网络连接失败，请稍后重试", null);
        }
        return new ApiError(-1, "数据解析失败", null);
    }
}
