/*
 * Declares the discovery calls for cheats and kits. These cover paged lists filtered by tag and
 * type, the tag list, item details, like and collection calls keyed by resource_id, resource_type
 * and type, and the more-categories editor. Every method is form-encoded and sends access_token.
 * The token comes first in some signatures and last in others, so swapping neighbouring int
 * arguments still compiles. MoreLabelApi names the other package's LabelBean in full because
 * find.LabelBean is already imported for LabelApi.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.find.DetailsBean;
import com.lannovia.milai.model.bean.find.LabelBean;
import com.lannovia.milai.model.bean.find.ListBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * ListApi sends both page and limit, so the caller sets the page size. SaveLabelApi sends the
 * chosen tags as one tag_id string. LikeApi, CollectionApi and SaveLabelApi return a raw
 * ResponseBody that must be read and closed.
 */
public interface PublicService {

    //收藏列表接口
    @FormUrlEncoded
    @POST("api/discovery/cheats-kit")
    Observable<BaseEntity<List<ListBean>>> ListApi(@Field("tag") int tag,
                                                   @Field("type") int type,
                                                   @Field("page") int page,
                                                   @Field("limit") int limit,
                                                   @Field("access_token") String token);

    //标签信息接口
    @FormUrlEncoded
    @POST("api/discovery/cheats-kit-tag")
    Observable<BaseEntity<List<LabelBean>>> LabelApi(@Field("access_token") String token,
                                                     @Field("type") int type);

    //详情接口
    @FormUrlEncoded
    @POST("api/discovery/cheats-kit-show")
    Observable<BaseEntity<DetailsBean>> detailsApi(@Field("id") int id,
                                                   @Field("type") int type,
                                                   @Field("access_token") String token);

    //点赞接口
    @FormUrlEncoded
    @POST("api/public/like")
    Observable<ResponseBody> LikeApi(@Field("access_token") String token,
                                     @Field("resource_id") int resource_id,
                                     @Field("resource_type") int resource_type,
                                     @Field("type") int type);

    //收藏接口
    @FormUrlEncoded
    @POST("api/public/collection")
    Observable<ResponseBody> CollectionApi(@Field("resource_id") int resource_id,
                                           @Field("resource_type") int resource_type,
                                           @Field("type") int type,
                                           @Field("access_token") String token);

    //更多标签接口
    @FormUrlEncoded
    @POST("api/discovery/more-categories")
    Observable<BaseEntity<List<com.lannovia.milai.model.bean.other.LabelBean>>> MoreLabelApi(@Field("access_token") String token,
                                                                                             @Field("type") int type);

    //更多标签保存接口
    @FormUrlEncoded
    @POST("api/discovery/more-categories-save")
    Observable<ResponseBody> SaveLabelApi(@Field("access_token") String token,
                                          @Field("type") int type,
                                          @Field("tag_id") String tag_id);

}
