/*
 * Maps the client's server calls onto HTTP endpoints through Retrofit, and every path resolves
 * against the base URL chosen in BaseURL. Each method only builds a Call, so no request goes out
 * until the caller executes or enqueues it, and a Call can run only once. login, verifyOtp,
 * getQrCodeExistRetailer and uploadImage send no session_token header, while every other method
 * does. Methods typed Call<String> return the raw response text for the caller to parse, and the
 * rest decode JSON into the model classes through Gson.
 */
package com.selvania.client.network.api

import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.network.model.GetAddressModel
import com.selvania.client.network.model.InVoiceModel
import com.selvania.client.network.model.InviteFrdsModel
import com.selvania.client.network.model.LoginModel
import com.selvania.client.network.model.NotificationModel
import com.selvania.client.network.model.OfferModel
import com.selvania.client.network.model.Placeorder
import com.selvania.client.network.model.PostAddressModel
import com.selvania.client.network.model.QrCodeBody
import com.selvania.client.network.model.QrCodeModel
import com.selvania.client.network.model.QrCodeUserExistOrNotModel
import com.selvania.client.network.model.ReOrderModel
import com.selvania.client.network.model.RegisterUser
import com.selvania.client.network.model.TrackModel
import com.selvania.client.network.model.UploadImageModel
import com.selvania.client.network.model.UploadImageToServerModel
import com.selvania.client.network.model.UploadToServerAPIModel
import com.selvania.client.network.model.UserProfileModel
import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.network.model.WalletModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService {

    @POST("register/")
    fun login(@Body body: RegisterUser): Call<LoginModel>

    /**
     * This is a GET, so the OTP, the contact number and the coordinates all travel as query
     * parameters in the URL rather than in a body.
     */
    @GET("auth_verify_otp/")
    fun verifyOtp(@Query("otp") otp : String,@Query("contact_number") mobile: String,@Query("coordinates") coordinates: String) : Call<VerifyOtpModel>


    /**
     * The String result is the raw body, because ScalarsConverterFactory is registered before Gson
     * in BaseURL. lat and lng are added as query values, for example product/?lat=12.5&lng=77.1.
     */
    @GET("product/")
    fun products(@Header("session_token") session_token: String ,@Query(value="lat") lat: Double,@Query(value="lng") lng: Double) : Call<String>

    /**
     * The id replaces {id} in the path, so id 7 requests brand/7 with the same lat and lng query
     * values as products.
     */
    @GET("brand/{id}")
    fun productsId(@Path("id") id: Int, @Header("session_token") session_token: String
                   ,@Query(value="lat") lat: Double, @Query(value="lng") lng: Double) : Call<String>


    @GET("brand/")
    fun brand(@Header("session_token") session_token: String ,@Query(value="lat") lat: Double,@Query(value="lng") lng: Double) : Call<String>

    @GET("order/")
    fun order(@Header("session_token") session_token: String) : Call<String>

    @POST("order/")
    fun placeOrder(@Body placeorder: Placeorder, @Header("session_token") session_token: String) : Call<String>

    /**
     * The caller supplies the Content-Type header value itself, alongside the AddressEntity body
     * that Gson encodes.
     */
    @POST("address/")
    fun addressSendToServer(@Body addressEntity: AddressEntity, @Header("session_token") session_token: String,@Header("Content-Type") contentType: String) : Call<PostAddressModel>

    @GET("user/")
    fun userprofile(@Header("session_token") session_token: String) : Call<UserProfileModel>

    @GET("wallet/1")
    fun getWallet(@Header("session_token") session_token: String) : Call<WalletModel>

    @GET("offer/1")
    fun getOffer(@Header("session_token") session_token: String) : Call<OfferModel>

    @GET("inviteFrds/1")
    fun getInviteFrds(@Header("session_token") session_token: String) : Call<InviteFrdsModel>

    /**
     * Unlike track and order, the id is sent as the query parameter ?id= rather than as a path
     * segment.
     */
    @GET("address/")
    fun getAddress(@Query("id") query: String, @Header("session_token") session_token: String): Call<GetAddressModel>

    @GET("notification/")
    fun notification(@Header("session_token") session_token: String) : Call<NotificationModel>

    @GET("track/{id}")
    fun trackorder(@Path("id") id: String, @Header("session_token") session_token: String) : Call<TrackModel>

    @GET("order/{id}")
    fun perOrderhistroy(@Path("id") id: String, @Header("session_token") session_token: String) : Call<ReOrderModel>

    /**
     * The reply must be a JSON array, and each element becomes one InVoiceModel.
     */
    @GET("invoice/{orderid}")
    fun getInvoice(@Path("orderid") id: Int, @Header("session_token") session_token: String) : Call<List<InVoiceModel>>

    /**
     * This call needs no session token, and the QR id goes in the query.
     */
    @GET("qr")
    fun getQrCodeExistRetailer(@Query("uniqueQrID") uniqueQrID: String): Call<QrCodeUserExistOrNotModel>

    @POST("user/qr")
    fun postQrcode(@Header("session_token") session_token: String ,@Body qrCodeCodeBody: QrCodeBody): Call<QrCodeModel>

    /**
     * In this multipart request, the file part carries its own name and content headers, while the
     * name part is sent as a form field called "name".
     */
    @Multipart
    @POST("upload_image")
    fun uploadImage(
        @Part file: MultipartBody.Part
        , @Part("name") name: RequestBody
    ): Call<UploadImageModel>

    /**
     * Sends the profile update as a JSON body with PUT to user/, the same path that userprofile
     * reads with GET.
     */
    @PUT("user/")
    fun uploadToServerUserProfile(
        @Body uploadToServerAPIModel: UploadToServerAPIModel
        , @Header("session_token") session_token: String): Call<UploadImageToServerModel>

}
