/*
 * Declares the message calls. messageList posts the token and a page number and emits a
 * NewsHomeBean with the count and entries. deleteNews removes one message by its string id and
 * returns the raw ResponseBody for the caller to read and close.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.news.NewsHomeBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewsService {

    //消息列表
    @FormUrlEncoded
    @POST("api/message/index")
    Observable<BaseEntity<NewsHomeBean>> messageList(@Field("access_token")String token,
                                                     @Field("page") int page);

    //删除消息
    @FormUrlEncoded
    @POST("api/message/delete")
    Observable<ResponseBody> deleteNews(@Field("access_token") String token,
                                        @Field("id") String id);
}
