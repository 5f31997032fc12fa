/*
 * Retrofit endpoint that POSTs a PurposeLoginBody to jwt-api/login and emits the parsed reply
 * once.
 */
package com.cysanix.auth.providers.purpose

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface PurposeLoginService {
    @POST("jwt-api/login")
    fun login(@Body body: PurposeLoginBody): Single<PurposeLoginResponse>
}
