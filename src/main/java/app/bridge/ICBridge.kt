/*
 * ICBridge holds one-time configuration and builds, on first use, the Retrofit services and the
 * repository behind the content API. init must run first: it stores the files directory, token
 * supplier, dispatchers and stage flag, builds the JSON converter, and picks stage or production
 * base URLs. Each service is created lazily from the shared OkHttp client, its base URL and that
 * converter, and the repository lazily combines all five services with analytics senders and the
 * font helper. fetchAuthToken runs the stored token supplier on the IO dispatcher and passes the
 * result to AuthHeaders.withBearer.
 */
package app.bridge

import analytics.EventSenderModule
import analytics.events.AnalyticsEventSender
import analytics.events.SingleEventSender
import app.contentblock.ContentBlockModule
import app.fonts.FontStoreProvider
import calladapter.CallAdapterFactories
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.data.BridgeCampaignService
import com.cysanix.bridge.core.data.BridgeCmsService
import com.cysanix.bridge.core.data.BridgeFormService
import com.cysanix.bridge.core.data.BridgeSelriTiaService
import com.cysanix.bridge.core.data.BridgePollService
import com.cysanix.bridge.core.data.BridgeRepository
import content.api.ContentApi
import errors.ICBridgeNotInitialisedException
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger
import net.ellazo.AuthHeaders
import net.ellazo.ContentFormats
import network.HttpClientHolder
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit
import serial.json.json
import serial.modules.ContextualSerializers
import serial.modules.SerializersModuleProvider

/**
 *    ICBridge is a singleton to easy initialization, creation and handling of the content api
 *
 * */
object ICBridge {


    /**
     * Base URLs are set only by init; the lazy service blocks read them, so reading one before
     * init throws Kotlin's UninitializedPropertyAccessException.
     */
    private lateinit var bridgeCmsServiceBaseUrl: String
    private lateinit var bridgeCampaignServiceBaseUrl : String
    private lateinit var bridgePollServiceBaseUrl : String
    private lateinit var bridgeFormServiceBaseUrl : String
    private lateinit var bridgeSelriTiaServiceBaseUrl : String
    private lateinit var converterFactory: Converter.Factory
    /**
     * Set by init, but the setter is public, so any caller can reassign it later.
     */
    lateinit var filesDir: File
    /**
     * Invoked again on every fetchAuthToken call; nothing here caches the token.
     */
    private lateinit var authTokenHandler: suspend () -> String
    lateinit var coroutineDispatchers: CoroutineDispatchers
        private set
    /**
     * Stays false until init runs and selects which host each base URL points to.
     */
    var stage = false
        private set


    /**
     * A second call updates these fields, but any service or repository already built keeps the
     * URLs and converter it was created with; only values built afterwards see the new ones.
     */
    fun init(filesDir : File, authTokenHandler: suspend () -> String, coroutineDispatchers: CoroutineDispatchers, stage: Boolean, serializersModuleProvider : SerializersModuleProvider? = null) {
        this.filesDir = filesDir
        this.authTokenHandler = authTokenHandler
        this.coroutineDispatchers = coroutineDispatchers
        converterFactory = createConverterFactory(serializersModuleProvider)
        this.stage = stage


        // Each URL is chosen by the stage flag: with stage = true the stage host is used,
        // otherwise the production host. Every URL ends in "/", which Retrofit requires of a base
        // URL.
        bridgeCmsServiceBaseUrl = if(stage) "https://stage-article-cms-api.sportsdata.example/" else "https://article-cms-api.sportsdata.example/"
        bridgeCampaignServiceBaseUrl = if(stage) "https://stage-promoblocks-cms-api.sportsdata.example/" else "https://promoblocks-cms-api.sportsdata.example/"
        bridgePollServiceBaseUrl = if(stage) "https://polls-stage.votes.example/" else "https://polls.votes.example/"
        bridgeFormServiceBaseUrl = if(stage) "https://feeds.sportsdata.example/provider/forms-management-system-stage/" else "https://feeds.sportsdata.example/provider/forms-management-system/"
        bridgeSelriTiaServiceBaseUrl = if(stage) "https://feeds.sportsdata.example/provider/live-blog-management-system-stage/" else "https://feeds.sportsdata.example/provider/live-blog-management-system/"


    }

    /**
     * Builds the Json configuration with createJson and hands it to ContentFormats.createFormat to
     * get the Retrofit converter.
     */
    fun createConverterFactory(serializersModuleProvider: SerializersModuleProvider?): Converter.Factory {
        return ContentFormats.createFormat(createJson(serializersModuleProvider))
    }

    fun createJson(serializersModuleProvider: SerializersModuleProvider?): Json {
        // Json(json) starts from the settings of the shared json instance; the block only replaces
        // serializersModule. With a provider, the content block module and the provider are
        // merged; with null, the content block module is used alone.
        return Json(json) {
            if (serializersModuleProvider != null)
                serializersModule =
                    ContextualSerializers.merge(
                        ContentBlockModule.serializersModule,
                        serializersModuleProvider
                    )
            else serializersModule = ContentBlockModule.serializersModule
        }
    }


    /**
     * The interceptor list is empty, so the else branch runs and the shared HttpClientHolder
     * client is used unchanged.
     */
    private val campaignServiceLazy = lazy {
        val interceptors = emptyList<Interceptor>()
        // The shared client is only rebuilt when extra interceptors are given
        val okHttpClient = if (interceptors.isNotEmpty()) {
            // newBuilder derives a new client from the shared one, and only that derived client
            // gets the extra interceptors.
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        // baseUrl is read when the lazy first runs, not when ICBridge is loaded, so init only has
        // to precede the first service access.
        Retrofit.Builder()
            .baseUrl(bridgeCampaignServiceBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(BridgeCampaignService::class.java)
    }

    /**
     * Same construction as the campaign service, with the CMS base URL and interface.
     */
    private val cmsServiceLazy = lazy {
        val interceptors = emptyList<Interceptor>()
        val okHttpClient = if (interceptors.isNotEmpty()) {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        Retrofit.Builder()
            .baseUrl(bridgeCmsServiceBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(BridgeCmsService::class.java)
    }

    /**
     * Same construction, with the poll base URL and interface.
     */
    private val pollServiceLazy = lazy {
        val interceptors = emptyList<Interceptor>()
        val okHttpClient = if (interceptors.isNotEmpty()) {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        Retrofit.Builder()
            .baseUrl(bridgePollServiceBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(BridgePollService::class.java)
    }

    /**
     * Same construction, with the form base URL and interface.
     */
    private val formServiceLazy = lazy {
        val interceptors = emptyList<Interceptor>()
        val okHttpClient = if (interceptors.isNotEmpty()) {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        Retrofit.Builder()
            .baseUrl(bridgeFormServiceBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(BridgeFormService::class.java)
    }

    /**
     * Same construction, with the SelriTia base URL and interface.
     */
    private val selriTiaServiceLazy = lazy {
        val interceptors = emptyList<Interceptor>()
        val okHttpClient = if (interceptors.isNotEmpty()) {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        Retrofit.Builder()
            .baseUrl(bridgeSelriTiaServiceBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(BridgeSelriTiaService::class.java)
    }

    private val repositoryLazy = lazy {
        // Only the campaign URL is checked, and init sets all five URLs together. Because Kotlin's
        // lazy does not store a thrown exception, a later access after init runs this block again.
        if (!this::bridgeCampaignServiceBaseUrl.isInitialized){
            Logger.error("ICBridge has not been initialised. Have you called ICBridge.init()?")
            throw ICBridgeNotInitialisedException()
        }

        // Passing the five services here reads each getter, so building the repository also builds
        // every service.
        BridgeRepository(
            coroutineDispatchers = coroutineDispatchers,
            bridgeCampaignService = campaignService,
            bridgeCmsService = cmsService,
            bridgePollService = pollService,
            bridgeFormService = formService,
            bridgeSelriTiaService =  selriTiaService,
            sendSingleEventUseCase = SingleEventSender(
                EventSenderModule.component,
                coroutineDispatchers
            ),
            sendBatchEventsUseCase = AnalyticsEventSender(
                EventSenderModule.component,
                coroutineDispatchers
            ),
            fontHelper = FontStoreProvider.fontHelper
        )
    }

    /**
     * Each of these getters unwraps its lazy; the first read builds the service, later reads
     * return the same instance.
     */
    private val campaignService
        get() = campaignServiceLazy.value

    private val cmsService
        get() = cmsServiceLazy.value

   private val pollService
        get() = pollServiceLazy.value

    private val formService
        get() = formServiceLazy.value

    private val selriTiaService
        get() = selriTiaServiceLazy.value

    /**
     * Public entry point; the first access requires init to have run, otherwise
     * ICBridgeNotInitialisedException is thrown.
     */
    val repository: ContentApi
        get() = repositoryLazy.value

    /**
     * Switches to the IO dispatcher before calling the token supplier, so the supplier may block.
     * It throws if init has not set the dispatchers or the supplier.
     */
    internal suspend fun fetchAuthToken(): String = withContext(coroutineDispatchers.ioDispatcher){
        AuthHeaders.withBearer(token = authTokenHandler.invoke())
    }
}
