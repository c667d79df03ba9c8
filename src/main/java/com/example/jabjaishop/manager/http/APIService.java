/*
 * Declares the Retrofit endpoints the app uses. Every method except getPaymentCancel returns an
 * RxJava Single that emits one parsed response or an error. getPaymentCancel returns a Retrofit
 * Call, which the caller must execute or enqueue itself.
 */
package com.example.jabjaishop.manager.http;

import com.example.jabjaishop.cancel_order.model.CancelOrderDataModel;
import com.example.jabjaishop.check_money.model.CheckMoneyModel;
import com.example.jabjaishop.check_money.model.UserInfoModel;
import com.example.jabjaishop.dao.CancelProductDao;
import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ShopMenuDao;
import com.example.jabjaishop.model.PaymentModel;
import com.example.jabjaishop.model.SalesReportModel;
import com.example.jabjaishop.model.ServerModel;

import io.reactivex.Single;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {
    @POST
    Single<PaymentModel> PaymentBarcode(@Url String barcode_url, @Body RequestBody body);

    @POST
    Single<PaymentModel> PaymenNumericPad(@Url String addUserUrl, @Body RequestBody body);

    @GET
    Single<ServerModel> getSeverModel(@Url String serverStatusUrl);

    @GET
    Single<CheckMoneyModel> getCheckMoneyModel(@Url String checkMoneyModelUrl);

    @GET
    Single<List<UserInfoModel>> getUserInfoModel(@Url String userInfoModelUrl);

    @GET
    Single<CancelOrderDataModel> getCancelOrder(@Url String getPaymentCancel);

    @GET
    Single<SalesReportModel> getSalesReport(@Url String salesReportUrl);

    /**
     * Sends pass and user as form-encoded fields in the request body to a path resolved against
     * the base URL.
     */
    @FormUrlEncoded
    @POST("api/shop/login")
    Single<ShopMenuDao> getAddUser(@Field("pass") String pass,
                                   @Field("user") String user);

    /**
     * Each argument becomes a query parameter, for example school_id=3&page=1&shop_id=7 appended
     * to api/shop/product.
     */
    @GET("api/shop/product")
    Single<ProductDao> getProduct(@Query("school_id") int school_id,
                                  @Query("page") int page,
                                  @Query("shop_id") int shop_id);

    /**
     * sell_id and user_id are sent as query parameters on a GET, and the caller drives the
     * returned Call.
     */
    @GET("api/shop/payment/cancel")
    Call<CancelProductDao> getPaymentCancel(@Query("sell_id") int sell_id,
                                    @Query("user_id") String user_id);
}
