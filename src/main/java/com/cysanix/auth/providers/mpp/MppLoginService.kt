/*
 * Posts the email and password as form fields to the login endpoint; the reply arrives as one
 * Single.
 */
package com.cysanix.auth.providers.mpp

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MppLoginService {
    @FormUrlEncoded
    @POST("api/v1/login")
    fun login(@Field("email") email: String, @Field("password") password: String): Single<MppLoginResponse>
}
