/*
 * Declares shared Retrofit calls used across screens: verification codes, height and weight option
 * lists, province and city lookups, OSS credentials, tag management, payment parameters, baby
 * gender and birthday, and coin rewards. getCode, getNameList, getProvince, getCity and
 * getAuthenticationToken send no access_token. getProvince has no fields and so no
 * @FormUrlEncoded, while getCity lists its annotations in reverse order, which Retrofit accepts.
 * The token argument of getAuthenticationToken goes out under the field name unique.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.bean.other.NameBean;
import com.lannovia.milai.model.bean.other.OSSInfo;
import com.lannovia.milai.model.bean.other.PayBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OtherService {

    //发送验证码
    @FormUrlEncoded
    @POST("api/verification-codes")
    Observable<ResponseBody> getCode(@Field("phone") String phone,
                             @Field("type") int type);

    //获取baby的身高体重信息
    @FormUrlEncoded
    @POST("api/users/height-weight")
    Observable<BaseEntity<List<NameBean>>> getNameList(@Field("type") int type);

    /**
     * 获取地区（省份）信息
     */
    @POST("api/public/get-province")
    Observable<BaseEntity<List<NameBean>>> getProvince();

    /**
     * 获取地区（城市）信息
     */
    @POST("api/public/get-city")
    @FormUrlEncoded
    Observable<BaseEntity<List<NameBean>>> getCity(@Field("province_id") int province_id);

    //阿里云key的获取
    @FormUrlEncoded
    @POST("api/public/get-authentication-token")
    Observable<BaseEntity<OSSInfo>> getAuthenticationToken(@Field("unique") String token);

    //标签管理页面
    @FormUrlEncoded
    @POST("api/tags/tags-list")
    Observable<BaseEntity<List<LabelBean>>> tagList(@Field("access_token") String token);

    //标签管理保存标签
    @FormUrlEncoded
    @POST("api/tags/tags-store")
    Observable<ResponseBody> addTag(@Field("access_token") String token,
                                     @Field("param") String param);

    /**
     * Asks api/pay/query-params for a PayBean. order_type, resource_id and pay_type are sent as
     * ints, and the str argument travels under order_number. The final modifiers on two parameters
     * have no effect on the request.
     */
    @FormUrlEncoded
    @POST("api/pay/query-params")
    Observable<BaseEntity<PayBean>> payParams(@Field("access_token") String token,
                                           @Field("order_type") final int order_type,
                                           @Field("resource_id") int resource_id,
                                           @Field("pay_type") final int pay_type,
                                           @Field("order_number") String str);

    //设置（修改）宝宝性别、生日
    @FormUrlEncoded
    @POST("api/user-babies")
    Observable<ResponseBody> setBabyInfo(@Field("access_token") String token,
                                         @Field("gender") int gender,
                                         @Field("birthday") String birthday);

    /***
     * 观看视频接口
     * @param ed_user_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/public/increaseCoin")
    Observable<ResponseBody> obtainCoin(@Field("access_token") String ed_user_token,
                                        @Field("type") int type);
}
