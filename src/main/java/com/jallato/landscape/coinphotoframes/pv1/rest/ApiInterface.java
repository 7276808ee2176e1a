/*
 * Retrofit endpoint definitions in which every method returns a Call of raw ResponseBody, so each
 * caller parses the response itself.
 */
package com.jallato.landscape.coinphotoframes.pv1.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET("appServices/getAppsHub.php")
    Call<ResponseBody> getStoreAdsData();

    /**
     * FormUrlEncoded with Field sends pkgname as a url-encoded form value in the POST body.
     */
    @FormUrlEncoded
    @POST("appServices/getQuckcodeAds.php")
    Call<ResponseBody> getHomeAdsData(@Field("pkgname") String pkgName);

    @FormUrlEncoded
    @POST("api/slogan_master.json")
    Call<ResponseBody> getSloganData(@Field("pkgname") String gdcName);


    /**
     * The Url parameter gives each call its own address in place of a fixed path, and a relative
     * value is resolved against the base URL.
     */
    @GET
    Call<ResponseBody> getVersionDataFromServer(@Url String url);

    @POST
    Call<ResponseBody> getUrlData(@Url String url);

    @POST
    Call<ResponseBody> getUrlData(@Url String url, @Body JsonObject jsonObject);
}
