/*
 * Declares the Retrofit endpoints for the shaoguan feature, daily check-in and punch reminders,
 * and Retrofit builds the implementation. Each call returns a cold RxJava Observable that sends a
 * form-encoded POST only when subscribed. Every call sends the access_token field. Typed results
 * arrive wrapped in BaseEntity, while setStatusApi and notRemind hand back the raw ResponseBody,
 * which the caller must read and close. saveQuestionnaire posts the whole questionnaire as one
 * param string.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.game.GameHomeBean;
import com.lannovia.milai.model.bean.game.GameRecordBean;
import com.lannovia.milai.model.bean.game.GameShareBean;
import com.lannovia.milai.model.bean.game.GameStatusBean;
import com.lannovia.milai.model.bean.game.GameTagBean;
import com.lannovia.milai.model.bean.game.PunchDetailBean;
import com.lannovia.milai.model.bean.game.PunchRemindBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GameService {

    //少管所首页接口
    @FormUrlEncoded
    @POST("api/shaoguan/detail")
    Observable<BaseEntity<GameHomeBean>> gameDetail(@Field("access_token") String token,@Field("id")int id,@Field("is_detail")int is_detail);

    //少管所答题记录
    @FormUrlEncoded
    @POST("api/shaoguan/record")
    Observable<BaseEntity<List<GameRecordBean>>> gameRecord(@Field("access_token") String token,@Field("page")int page);

    //获取今天 少管所题目提交状态（1：未提交，2：待审核，3：已通过，4：未通过、）
    @FormUrlEncoded
    @POST("api/shaoguan/shaoguan-status")
    Observable<BaseEntity<GameStatusBean>> gameStatus(@Field("access_token") String token);

    //获取 少管所问卷标签
    @FormUrlEncoded
    @POST("api/shaoguan/query-tag-cate")
    Observable<BaseEntity<List<GameTagBean>>> questionnaireTag(@Field("access_token") String token, @Field("id")int id);

    //保存 少管所问卷
    @FormUrlEncoded
    @POST("api/shaoguan/store")
    Observable<BaseEntity<GameShareBean>> saveQuestionnaire(@Field("access_token") String token, @Field("param")String param);


    /**
     * Unlike the other shaoguan paths, this one starts with a slash, so Retrofit resolves it from
     * the host root and drops any path segment in the base URL. It sends a shaoguan_id together
     * with a cheats_kits_id and returns the body unparsed.
     */
    @FormUrlEncoded
    @POST("/api/shaoguan/setStatus")
    Observable<ResponseBody> setStatusApi(@Field("access_token") String token,
                                          @Field("shaoguan_id") int shaoguan_id,
                                          @Field("cheats_kits_id") int cheats_kits_id);

    /***
     * 获取每日签到
     * @param ed_user_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/shaoguan/check-in")
    Observable<BaseEntity<PunchDetailBean>> punchDetail(@Field("access_token") String ed_user_token);

    /***
     * 获取提醒签到
     * @param ed_user_token
     * @return
     */
    @FormUrlEncoded
    @POST("api/public/punch-reminder")
    Observable<BaseEntity<PunchRemindBean>> punchRemind(@Field("access_token") String ed_user_token);

    /**
     * Posts the token and a status int to api/public/no-longer-remind. Nothing in the signature
     * limits status, so any int is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("api/public/no-longer-remind")
    Observable<ResponseBody> notRemind(@Field("access_token") String ed_user_token,
                                       @Field("status") int status);

}
