/*
 * Holds one process-wide OkHttpClient and JSON converter factory, both set by configure. The
 * client gets a 50 MB disk cache in an OkHttpCache subdirectory of cacheDir and the interceptors
 * in list order; calling configure again replaces both values.
 */
package network

import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter

public object HttpClientHolder {

  public lateinit var okHttpClient: OkHttpClient
  public lateinit var jsonConverterFactory: Converter.Factory

  private fun createClient(cacheDir: File, interceptors: List<Interceptor>): OkHttpClient {
    val cache = Cache(File(cacheDir, "OkHttpCache"), megabytesToBytes(50))
    val builder = OkHttpClient.Builder().cache(cache)
    for (interceptor: Interceptor in interceptors) {
      builder.addInterceptor(interceptor)
    }
    return builder.build()
  }

  private fun megabytesToBytes(value: Int): Long {
    val kb: Long = 1024
    // kb is a Long, so the product is computed in Long: 50 gives 52,428,800 bytes.
    return value * kb * kb
  }

  public fun configure(
    cacheDir: File,
    interceptors: List<Interceptor>,
    converterFactory: Converter.Factory
  ) {
    // Reading okHttpClient or jsonConverterFactory before configure has run throws, because both are
    // lateinit.
    okHttpClient = createClient(cacheDir, interceptors)
    jsonConverterFactory = converterFactory
  }
}
