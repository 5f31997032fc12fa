// Stand-in for the StreamAMG StreamPlay SDK's is-live service (not served by any registry): a Retrofit
// interface for the per-media live check whose URL the search answer gives.
package com.streamamg.streamapi_streamplay.network

import com.streamamg.streamapi_streamplay.models.IsLiveModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StreamPlayIsLiveAPI {
    @GET
    fun getIsLive(@Url url: String): Call<IsLiveModel>
}
