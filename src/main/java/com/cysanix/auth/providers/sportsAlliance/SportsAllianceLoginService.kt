/*
 * Declares the Retrofit endpoints used for login. Each call returns an RxJava Single that wraps a
 * NetworkResponse, so the request is sent only when the Single is subscribed.
 */
package com.cysanix.auth.providers.sportsAlliance

import com.cysanix.network2.core.models.NetworkResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SportsAllianceLoginService {
    @POST("v1/login")
    fun login(@Body body: SportsAllianceLoginRequest): Single<NetworkResponse<SportsAllianceLogin>>

    /**
     * Exchanges an existing login for a FanScore token. The body is the request that
     * SportsAllianceProvider.getFanScoreToken builds.
     */
    @POST("v1/login/fanscore")
    fun loginToFanScore(@Body body: SportsAllianceFanScoreLoginRequest): Single<NetworkResponse<SportsAllianceFanScoreLogin>>

    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded")
    @POST("v1/authentication/socialsignin/{optaId}")
    fun socialLogin(
        @Path("optaId") optaId: String,
        @Field("Forename") firstName: String,
        @Field("Surname") lastName: String,
        @Field("Email") email: String,
        @Field("SocialProvider") socialProvider: String,
        @Field("ProviderKey") providerKey: String,
        @Field("AccessToken") accessToken: String
    ): Single<NetworkResponse<SportsAllianceLogin>>
}
