/*
 * Builds one FontStore and exposes it through fontHelper, which may be read only after init has
 * run, because reading an uninitialised lateinit property throws. init creates a Retrofit
 * FontService over the shared OkHttpClient and uses ContentFormats.format as the converter when it
 * is non-null.
 */
package app.fonts

import calladapter.CallAdapterFactories
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.fonts.core.FontService
import java.io.File
import network.HttpClientHolder
import net.ellazo.ContentFormats
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object FontStoreProvider {
  lateinit var fontHelper: FontStore
    private set

  fun init(dispatchers: CoroutineDispatchers, filesDir: File) {
    val interceptors: List<Interceptor> = emptyList()
    // Only a non-empty interceptor list produces a derived client; otherwise the shared client is
    // reused unchanged.
    val client: OkHttpClient = if (interceptors.isNotEmpty()) {
      val builder = HttpClientHolder.okHttpClient.newBuilder()
      for (interceptor in interceptors) {
        builder.addInterceptor(interceptor)
      }
      builder.build()
    } else {
      HttpClientHolder.okHttpClient
    }
    val retrofit = Retrofit.Builder()
      .baseUrl("https://fontsBaseUrl")
      .client(client)
      .addConverterFactory(ContentFormats.format ?: HttpClientHolder.jsonConverterFactory)
      .addCallAdapterFactory(CallAdapterFactories.create())
      .build()
    val fontService: FontService = retrofit.create(FontService::class.java)
    // Calling init again replaces the earlier store.
    fontHelper = FontStore(dispatchers, fontService, filesDir)
  }
}
