/*
 * Declares one Retrofit call that posts the access_token form field to api/discovery/index and,
 * once subscribed, emits the discovery page as a BaseEntity holding a HomeBean.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.find.HomeBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeService {

    //发现接口
    @FormUrlEncoded
    @POST("api/discovery/index")
    Observable<BaseEntity<HomeBean>> homeApi(@Field("access_token") String token);

}
