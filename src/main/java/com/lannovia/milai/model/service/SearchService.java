/*
 * Declares the search calls. searchLabelApi fetches hot tags with no fields, and searchNumApi
 * counts matches for a search_name and returns both totals in a SearchNumBean. searchApi fetches
 * one page of ListBean results for a name and type. Only searchApi sends the access_token, so the
 * first two go out without a user token.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.base.BaseEntity;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.model.bean.search.SearchLabelBean;
import com.lannovia.milai.model.bean.search.SearchNumBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchService {

    //热门标签
    @POST("api/discovery/hot-tag")
    Observable<BaseEntity<List<SearchLabelBean>>> searchLabelApi();

    //搜索条目数量
    @FormUrlEncoded
    @POST("api/discovery/search-number")
    Observable<BaseEntity<SearchNumBean>> searchNumApi(@Field("search_name") String name);

    //搜索列表
    @FormUrlEncoded
    @POST("api/discovery/search")
    Observable<BaseEntity<List<ListBean>>> searchApi(@Field("access_token") String token,
                                                     @Field("search_name") String name,
                                                     @Field("type") int type,
                                                     @Field("page") int page);
}
