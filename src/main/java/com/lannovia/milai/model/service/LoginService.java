/*
 * Declares the sign-in calls keyed on a WeChat unionid. bindStatus posts only that unionid, and
 * bindPhone sends phone, code, key, nickname, avatar and the same unionid; both return the user as
 * UserInfo. agreementApi fetches an agreement by its int type as a raw ResponseBody. Its path
 * starts with a slash, so it resolves from the host root rather than under the base URL's path.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.login.UserInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    //微信登录
    @FormUrlEncoded
    @POST("api/users/query-bind-status")
    Observable<BaseEntity<UserInfo>> bindStatus(@Field("wechat_unionid") String wechat_unionid );

    //绑定手机
    @FormUrlEncoded
    @POST("api/users/users")
    Observable<BaseEntity<UserInfo>> bindPhone(@Field("phone") String phone,
                                                @Field("code") String code,
                                                @Field("key")String key,
                                                @Field("nickname")String nickname,
                                                @Field("avatar")String avatar,
                                                @Field("wechat_unionid")String wechat_unionid);

    /**
     * 用户协议接口
     * @param id
     * @return
     */
    @POST("/api/public/registration-agreement")
    @FormUrlEncoded
    Observable<ResponseBody> agreementApi(@Field("type") int id);

}
