/*
 * Builds the API service proxies from one Retrofit instance that is created on first use, with
 * Gson converting bodies and RxJava2 adapting calls. Each getter goes through create, so every
 * service shares the same base address, converter and adapter.
 */
package com.lannovia.milai.model.service;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API's services, on the base address of the setting api_base_url.
 */
public class ServiceFactory {

    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads arriving first at the same time build only one Retrofit,
     * which later calls reuse. The base address is read from resources on that first call, so the
     * application context must be ready by then.
     */
    private static synchronized <T> T create(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getContext().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Returns a new proxy on each call, so a caller may keep the one it gets.
        return retrofit.create(service);
    }

    public static GameService getGameService() {
        return create(GameService.class);
    }

    public static HomeService getHomeService() {
        return create(HomeService.class);
    }

    public static LoginService getLoginService() {
        return create(LoginService.class);
    }

    public static MineService getMineService() {
        return create(MineService.class);
    }

    public static NewsService getNewsService() {
        return create(NewsService.class);
    }

    public static OtherService getOtherService() {
        return create(OtherService.class);
    }

    public static PublicService getPublicService() {
        return create(PublicService.class);
    }

    public static SearchService getSearchService() {
        return create(SearchService.class);
    }
}
