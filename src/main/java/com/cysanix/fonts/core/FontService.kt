/*
 * Retrofit interface that fetches a font file from a caller-supplied address as a raw response
 * body.
 */
package com.cysanix.fonts.core

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface FontService {

    @GET
    suspend fun getFont(@Url fontPath: String): ResponseBody
}
