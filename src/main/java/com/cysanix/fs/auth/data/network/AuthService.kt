/*
 * Declares the Retrofit HTTP API for authentication and account calls: getting, refreshing and
 * registering OAuth tokens, changing email and password, resending verification, resetting a
 * password and looking up public users. Each method returns an RxJava Single that wraps a Retrofit
 * Response. A non-2xx status therefore arrives as a value whose code the caller must check, and
 * the Single errors only on transport or conversion failures. The token calls share one
 * form-encoded endpoint and differ only in the fields they send. The account calls carry whatever
 * Authorization value the caller supplies.
 */
package com.cysanix.fs.auth.data.network

import com.cysanix.fs.auth.data.model.AuthResponse
import com.cysanix.fs.auth.data.model.ChangeEmailRequestBody
import com.cysanix.fs.auth.data.model.ChangePasswordRequestBody
import com.cysanix.fs.auth.data.model.FanScoreResponse
import com.cysanix.fs.auth.data.model.ForgotPasswordRequestBody
import com.cysanix.fs.auth.data.model.PublicUserNetworkModel
import com.cysanix.fs.auth.data.model.TokenResponse

import io.reactivex.Single

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthService {

    @FormUrlEncoded
    @POST("oauth/token")
    fun getAnonymousToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("deviceId") deviceId: String,
        @Field("language") language: String
    ): Single<Response<TokenResponse>>

    @FormUrlEncoded
    @POST("oauth/token")
    fun login(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("deviceId") deviceId: String
    ): Single<Response<TokenResponse>>

    /**
     * Registration sends the anonymous token in the anonymous field next to the credentials, along
     * with the language and three register_* values that are passed through unchanged.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun register(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("deviceId") deviceId: String,
        @Field("anonymous") anonToken: String,
        @Field("language") language: String,
        @Field("register_source") source: String,
        @Field("register_type") type: String,
        @Field("register_platform") platform: String
    ): Single<Response<TokenResponse>>

    @FormUrlEncoded
    @POST("oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String,
        @Field("deviceId") deviceId: String
    ): Single<Response<TokenResponse>>

    /**
     * The Authorization value is sent exactly as given, so the caller must include any scheme
     * prefix. This call sends no request body.
     */
    @POST("users/me/resendVerification")
    fun resendVerification(
        @Header("Authorization") bearerToken: String
    ): Single<Response<AuthResponse>>

    @Headers("Content-Type: application/json")
    @POST("users/me/changeEmail")
    fun changeEmail(
        @Header("Authorization") bearerToken: String,
        @Body changeEmailRequestBody: ChangeEmailRequestBody
    ): Single<Response<FanScoreResponse<String>>>

    @Headers("Content-Type: application/json")
    @POST("users/me/changePassword")
    fun changePassword(
        @Header("Authorization") bearerToken: String,
        @Body changePasswordRequestBody: ChangePasswordRequestBody
    ): Single<Response<FanScoreResponse<String>>>

    /**
     * Unlike the other account calls, this one has no Authorization header and sends clientId as a
     * URL query parameter.
     */
    @POST("users/forgotPassword")
    fun forgotPassword(
        @Body request: ForgotPasswordRequestBody,
        @Query("clientId") clientId: String
    ): Single<Response<AuthResponse>>

    /**
     * The caller must join all wanted ids into the single string that Retrofit substitutes for
     * {ids} in the path.
     */
    @Headers("Content-Type: application/json")
    @GET("users/public/{ids}")
    fun getPublicUsers(
        @Header("Authorization") bearerToken: String,
        @Path("ids") users: String,
        @Query("clientId") clientId: String
    ): Single<Response<FanScoreResponse<List<PublicUserNetworkModel>>>>

}
