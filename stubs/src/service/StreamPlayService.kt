// Stand-in for the StreamAMG StreamPlay SDK's service factory (not served by any registry): builds the
// is-live API over Retrofit and OkHttp.
package service

import com.streamamg.streamapi_streamplay.network.StreamPlayIsLiveAPI
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import streamclient.StreamPlayClient

object StreamPlayService {
    fun get(): StreamPlayIsLiveAPI = Retrofit.Builder()
        .baseUrl(StreamPlayClient.BASE_URL)
        .client(StreamPlayClient.httpClient)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(StreamPlayIsLiveAPI::class.java)
}
