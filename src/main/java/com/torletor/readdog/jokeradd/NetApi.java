/*
 * Retrofit description of the billing service, created by BaseApplication.getNetApi. Each method
 * posts a URL-encoded form to a path under the base URL. The calls go in order: order starts an
 * order for a phone and answers with an orderId, submit sends the code the user typed for that
 * orderId, and query asks whether that order is paid.
 */
package com.torletor.readdog.jokeradd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The billing service of the monthly membership paid by phone bill. */
public interface NetApi {

    @FormUrlEncoded
    @POST("order")
    Call<NetBean> order(@Field("payType") String payType, @Field("price") String price, @Field("channel") String channel,
                        @Field("imsi") String imsi, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("submit")
    Call<NetBean> submit(@Field("orderId") String orderId, @Field("imsi") String imsi, @Field("phone") String phone,
                         @Field("code") String code, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("query")
    Call<VerityOrderInfo> query(@Field("service") String service, @Field("imsi") String imsi, @Field("productCode") String productCode,
                                @Field("channel") String channel, @Field("extra") String extra, @Field("phone") String phone,
                                @Field("productId") String productId, @Field("orderId") String orderId);
}
