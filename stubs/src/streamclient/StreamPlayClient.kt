// Stand-in for the StreamAMG StreamPlay SDK's client (not served by any registry): runs a fixtures
// search on the StreamPlay API and hands the answer or the error to the callback.
package streamclient

import com.streamamg.streamapi_streamplay.models.FixturesResponse
import com.streamamg.streamapi_streamplay.models.StreamPlayRequest
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class StreamPlayException(val code: Int?, message: String?) : Exception(message)

class StreamPlayClient {

    fun request(request: StreamPlayRequest, callback: (FixturesResponse?, StreamPlayException?) -> Unit) {
        val url = "${BASE_URL}api/v1/${request.partner}/fixtures/search".toHttpUrl().newBuilder()
            .apply { request.sport?.let { addQueryParameter("sport", it) } }
            .build()
        httpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(null, StreamPlayException(null, e.message))

            override fun onResponse(call: Call, response: Response) = response.use {
                val body = it.body?.string()
                if (!it.isSuccessful || body == null) callback(null, StreamPlayException(it.code, body))
                else runCatching { json.decodeFromString<FixturesResponse>(body) }
                    .fold({ answer -> callback(answer, null) }, { e -> callback(null, StreamPlayException(it.code, e.message)) })
            }
        })
    }

    companion object {
        const val BASE_URL = "https://api.streamplay.example/"
        internal val httpClient by lazy { OkHttpClient() }
        private val json = Json { ignoreUnknownKeys = true }
    }
}
