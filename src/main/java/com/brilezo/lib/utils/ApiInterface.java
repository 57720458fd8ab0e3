package com.brilezo.lib.utils;

import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit calls of the app-list API; paths are relative to ApiClient's base URL.
 */
public interface ApiInterface {

    // apps of one category for one account
    @GET("apps")
    Call<ApplicationList> getAppListByCatId(@Query("cat_id") String catId, @Query("account") String account);

    // reports an install of this app, sent as a form
    @FormUrlEncoded
    @POST("app-count")
    Call<AppCount> postApplicationCount(@Field("app_name") String appName, @Field("icon") String icon,
                                        @Field("package_name") String packageName, @Field("account") String account);
}
