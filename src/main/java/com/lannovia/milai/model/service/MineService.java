/*
 * Declares the Retrofit calls behind the user's own area: profile and baby data, orders,
 * collections, membership, feedback, referrer and team, daily tasks and phone replacement. Each
 * method sends a POST only when its Observable is subscribed. customerService, ruleApi and
 * aboutUsApi carry no fields and so omit @FormUrlEncoded, which Retrofit rejects on a method with
 * no form fields. Calls that change state return the raw ResponseBody, while reads are wrapped in
 * BaseEntity, except aboutUsApi, which also comes back raw. oldPhoneApi and replacePhoneApi take
 * the same four fields but post to check-old-phone and replace-phone respectively.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.model.bean.mine.BabyInfo;
import com.lannovia.milai.model.bean.mine.CollectionBean;
import com.lannovia.milai.model.bean.mine.MemberBean;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.model.bean.mine.PersonalDataBean;
import com.lannovia.milai.model.bean.mine.ReferrerBean;
import com.lannovia.milai.model.bean.mine.RuleBean;
import com.lannovia.milai.model.bean.mine.ServiceBean;
import com.lannovia.milai.model.bean.mine.TaskBean;
import com.lannovia.milai.model.bean.mine.TeamBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths beginning with a slash (member detail, member rule, feedback, referrer, team, about us and
 * both phone calls) resolve from the host root, while the rest resolve under the base URL's path.
 * The two forms reach the same place only when the base URL has no path. Paging calls take page as
 * an int, and orderList also filters by a status int. Order ids go out as strings, whereas
 * saveBabyInfo sends id, gender, height and weight as ints, so callers must convert values before
 * calling.
 */
public interface MineService {

    //获取个人信息
    @FormUrlEncoded
    @POST("api/users/query-user-info")
    Observable<BaseEntity<UserInfo>> getUserInfo(@Field("access_token") String token,
                                                 @Field("is_user_center") String center);

    //获取宝宝信息
    @FormUrlEncoded
    @POST("api/users/baby-improve-information")
    Observable<BaseEntity<BabyInfo>> getBabyInfo(@Field("access_token") String access_token);

    //保存个人信息
    @FormUrlEncoded
    @POST("api/users/improve-information-save")
    Observable<ResponseBody> savePersonalData(@Field("access_token") String access_token,
                                              @Field("avatar") String avatar,
                                              @Field("nickname") String nickname,
                                              @Field("relationship") int relationship);

    //保存宝宝信息
    @FormUrlEncoded
    @POST("api/users/baby-improve-information-save")
    Observable<ResponseBody> saveBabyInfo(@Field("access_token") String token,
                                          @Field("id") int id,
                                          @Field("avatar") String avatar,
                                          @Field("nickname") String nickname,
                                          @Field("gender") int sex,
                                          @Field("birthday") String birthday,
                                          @Field("height") int height,
                                          @Field("weight") int weight,
                                          @Field("kindergarten") String kindergarten);

    //个人数据获取
    @FormUrlEncoded
    @POST("api/users/improve-information")
    Observable<BaseEntity<PersonalDataBean>> personalData(@Field("access_token") String token);

    //订单列表
    @FormUrlEncoded
    @POST("api/order/index")
    Observable<BaseEntity<List<OrderBean>>> orderList(@Field("access_token") String token,
                                                      @Field("status") int status,
                                                      @Field("page") int page);

    //我的足迹和我的收藏
    @FormUrlEncoded
    @POST("api/users/my-collection")
    Observable<BaseEntity<List<CollectionBean>>> CollectionApi(@Field("access_token") String token,
                                                                 @Field("type") int type,
                                                                 @Field("page") int page);

    //获取客服电话
    @POST("api/public/customer-service")
    Observable<BaseEntity<List<ServiceBean>>> customerService();

    //取消订单
    @FormUrlEncoded
    @POST("api/order/cancel")
    Observable<ResponseBody> cancelOrder (@Field("access_token") String token,
                                          @Field("id") String id);

    //删除订单
    @FormUrlEncoded
    @POST("api/order/delete")
    Observable<ResponseBody> deleteOrder (@Field("access_token") String token,
                                          @Field("id") String id);

    //订单详情接口
    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<BaseEntity<OrderBean>> orderDetails(@Field("access_token") String token,
                                                          @Field("id") String id);

    //会员详情接口
    @FormUrlEncoded
    @POST("/api/member/detail")
    Observable<BaseEntity<MemberBean>> memBerApi(@Field("access_token") String token);


    //会员规则接口
    @POST("/api/user/member-rule")
    Observable<BaseEntity<List<RuleBean>>> ruleApi();

    //用户反馈接口
    @FormUrlEncoded
    @POST("/api/feedback/store")
    Observable<ResponseBody> feedBackApi(@Field("access_token") String token,
                                         @Field("content") String content,
                                         @Field("images") String images);

    //我的推荐人接口
    @FormUrlEncoded
    @POST("/api/users/my-referrer")
    Observable<BaseEntity<ReferrerBean>> reFerrerApi(@Field("access_token") String token);


    //我的团队
    @FormUrlEncoded
    @POST("/api/users/my-team")
    Observable<BaseEntity<TeamBean>> teamApi(@Field("access_token") String token,
                                            @Field("page") int page,
                                            @Field("type") int type);


    //关于我们接口
    @POST("/api/public/about-us")
    Observable<ResponseBody> aboutUsApi();

    /**
     * 获取任务列表
     * @param ed_user_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/daily-task/index")
    Observable<BaseEntity<List<TaskBean>>> taskApi(@Field("access_token") String ed_user_token);

    /***
     * 验证旧用户手机号
     *
     * @param ed_user_token
     * @param phone
     * @param code
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/api/users/check-old-phone")
    Observable<ResponseBody> oldPhoneApi(@Field("access_token") String ed_user_token,
                                         @Field("phone") String phone,
                                         @Field("code") String code,
                                         @Field("key") String key);

    /***
     * 验证新用户手机号
     *
     * @param ed_user_token
     * @param phone
     * @param code
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/api/users/replace-phone")
    Observable<ResponseBody> replacePhoneApi(@Field("access_token") String ed_user_token,
                                             @Field("phone") String phone,
                                             @Field("code") String code,
                                             @Field("key") String key);


}
