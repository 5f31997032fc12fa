package com.cysanix.opta.football.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stand-in for the football data provider's authentication, an outside sign-in service that is
 * not rebuilt: requests go on unchanged to the server that R.string.opta__base_url names (the
 * stub server in stubs/), which asks for no credentials.
 */
object OptaAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
