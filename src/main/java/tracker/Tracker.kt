/*
 * Wraps an analytics Controller that sends events to trackingUrl. The constructor builds emitter,
 * tracker and subject configurations from TrackerConfig, creates the controller, pauses it when
 * tracking is disabled, registers global contexts and starts collecting the shared tracking event
 * bus. track routes each TrackingEvent by subtype to a method that builds a SelfDescribing schema
 * payload, or a Structured event, and hands it to the controller. Global contexts add app build
 * info, claims from the token returned by authTokenHandler and push provider info to tracked
 * events. The most recently constructed instance is exposed through the companion object.
 */
package tracker

import analytics.TrackerFactory
import android.content.Context
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.tracker2.models.TrackerConfig
import com.cysanix.tracker2.models.TrackingEvent
import configuration.NetworkConfiguration
import configuration.SubjectConfiguration
import configuration.TrackerConfiguration
import contexts.ContextGenerator
import contexts.GlobalContext
import controller.Controller
import events.SelfDescribing
import events.Structured
import inspection.InspectableEvent
import app.jwt.getClaim
import app.jwt.getSubject
import app.jwt.hasAnonymousRole
import payload.SchemaPayload
import app.tracking.TrackerConfigHolder
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * trackingUrl defaults to one of two endpoints chosen by useSpmEndpoint; passing trackingUrl
 * explicitly makes useSpmEndpoint irrelevant.
 */
public class Tracker(
  private val config: TrackerConfig = TrackerConfigHolder.trackerConfig,
  private val authTokenHandler: suspend () -> String,
  private val dispatchers: CoroutineDispatchers,
  applicationContext: Context,
  useSpmEndpoint: Boolean,
  trackingUrl: String = if (useSpmEndpoint) {
    "https://spm.tracking.example"
  } else {
    "https://logs.tracking.example"
  },
  trackingEnabled: Boolean = true
) {
  private val scope = CoroutineScope(dispatchers.defaultDispatcher)

  private val tracker: Controller

  init {
    val emitter = NetworkConfiguration(trackingUrl)

    val trackerConfiguration = TrackerConfiguration(config.applicationId)
      .sessionContext(true)
      .applicationContext(true)
      .screenContext(true)
      .platformContext(true)
      .lifecycleAutotracking(true)
      .installAutotracking(true)

    // The device id, not the signed-in user, becomes the subject's user id; the user identity
    // travels in the auth context instead.
    val subjectConfiguration = SubjectConfiguration().userId(config.deviceId)

    tracker = TrackerFactory.createTracker(
      applicationContext,
      "Android",
      emitter,
      trackerConfiguration,
      subjectConfiguration
    )
    // Tracking is paused when the flag is false
    if (!trackingEnabled) {
      // This runs only after tracker is assigned, since pauseTracking reads it.
      pauseTracking()
    }
    registerContexts()
    // Every event published on the tracking bus is tracked from here on.
    scope.launch { TrackerConfigHolder.trackingEventBus.eventFlow.collect { track(it) } }
    // Set last, so a second Tracker replaces the one getInstance returns.
    instance = this
  }

  private fun buildAppContext(): SchemaPayload {
    return SchemaPayload(
      "iglu:com.cysanix/app_context/jsonschema/1-0-0",
      mapOf(
        "versionName" to config.appVersionName,
        "versionCode" to config.appVersionCode,
        "buildVariant" to config.buildType
      )
    )
  }

  // Returns null when the token cannot be obtained or read
  public suspend fun getAuthContext(): SchemaPayload? {
    return withContext(dispatchers.defaultDispatcher) {
      try {
        // The token is fetched on the IO dispatcher; any Throwable from the fetch or from reading
        // its claims is caught, so the auth context is left out instead of the exception reaching
        // the caller.
        val accessToken = withContext(dispatchers.ioDispatcher) {
          authTokenHandler()
        }
        SchemaPayload(
          "iglu:com.cysanix/fanscore_auth_context/jsonschema/2-0-0",
          mapOf(
            "userId" to (accessToken.getSubject() ?: ""),
            "firstName" to (accessToken.getClaim("first_name") ?: ""),
            "lastName" to (accessToken.getClaim("last_name") ?: ""),
            "anonymous" to accessToken.hasAnonymousRole()
          )
        )
      } catch (exception: Throwable) {
        null
      }
    }
  }

  public fun buildPushContext(): SchemaPayload? {
    // providerInfo is read on each call, so the push context appears only once it has been set.
    val pushProviderInfo = TrackerConfigHolder.providerInfo ?: return null
    return SchemaPayload(
      "iglu:com.cysanix/push_notification_provider_context/jsonschema/1-0-0",
      mapOf(
        "provider" to pushProviderInfo.provider,
        "providerId" to pushProviderInfo.userId
      )
    )
  }

  private fun registerContexts() {
    // Registration is launched on the main dispatcher and not awaited, so events tracked before it
    // runs can miss these contexts.
    scope.launch(dispatchers.mainDispatcher) {
      // The app context payload is built once here and reused, so its version values stay fixed
      // for this Tracker.
      tracker.session.add("appContext", GlobalContext(listOf(buildAppContext())))
      tracker.session.add(
        "authContext",
        GlobalContext(
          object : ContextGenerator() {
            override fun generate(event: InspectableEvent): List<SchemaPayload> {
              // runBlocking blocks the thread that calls generate until the token fetch finishes;
              // listOfNotNull turns a null result into an empty list, attaching no auth context.
              return runBlocking { getAuthContext() }
                .let { listOfNotNull(it) }
            }
          }
        )
      )
      tracker.session.add("pushNotificationProviderContext", GlobalContext(object : ContextGenerator() {
        override fun generate(event: InspectableEvent): List<SchemaPayload> {
          return buildPushContext().let { listOfNotNull(it) }
        }
      }))
    }
  }

  public fun pauseTracking() {
    tracker.pause()
  }

  public fun trackAudioVisual(trackingEvent: TrackingEvent.AudioVisual) {
    // Times are shifted to UTC and printed with milliseconds and a literal Z, so 14:30:05.123 at
    // +02:00 becomes 12:30:05.123Z for the same instant.
    val startTimestr =
      trackingEvent.startTime.withZoneSameInstant(ZoneId.of("UTC")).format(
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
      )
    val endTimestr = trackingEvent.endTime.withZoneSameInstant(ZoneId.of("UTC")).format(
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    )
    // Optional fields are left out of the map rather than stored as null; lengths and content
    // offsets are sent as Int via toInt.
    val metaMap = buildMap<String, Any?> {
      put("content_provider", trackingEvent.contentProvider)
      put("content_id", trackingEvent.contentId)
      trackingEvent.contentName?.let { put("content_name", it) }
      put("content_type", trackingEvent.contentType.trackingName)
      trackingEvent.totalLength?.let { put("content_length", it.toInt()) }
      put("start_timestamp", startTimestr)
      put("end_timestamp", endTimestr)
      trackingEvent.contentStartSeconds?.let { put("content_start_time", it.toInt()) }
      trackingEvent.contentEndSeconds?.let { put("content_end_time", it.toInt()) }
    }
    val schemaPayload = SchemaPayload(
      "iglu:com.cysanix/av_usage_context/jsonschema/1-0-0",
      metaMap
    )
    tracker.track(SelfDescribing(schemaPayload))
  }

  public fun track(event: TrackingEvent) {
    // Events of any other subtype fall to the else branch and are not tracked.
    when (event) {
      is TrackingEvent.Screen -> trackScreen(event)
      is TrackingEvent.WebLink -> trackWebLink(event)
      is TrackingEvent.Structured -> trackStructured(event)
      is TrackingEvent.AudioVisual -> trackAudioVisual(event)
      is TrackingEvent.PushNotification -> trackPushNotification(event)
      else -> {
        // Ignore unhandled
      }
    }
  }

  public fun trackPushNotification(trackingEvent: TrackingEvent.PushNotification) {
    // launchUrl is added only when non-null; the other three keys are always present.
    val metaMap = buildMap<String, Any?> {
      put("notificationId", trackingEvent.notificationId)
      put("title", trackingEvent.notificationTitle)
      put("body", trackingEvent.notificationBody)
      trackingEvent.launchUrl?.let { put("launchUrl", it) }
    }
    val schemaPayload = SchemaPayload(
      "iglu:com.cysanix/push_notification_event_context/jsonschema/2-0-0",
      metaMap
    )
    tracker.track(SelfDescribing(schemaPayload))
  }

  public fun trackScreen(trackingEvent: TrackingEvent.Screen) {
    // Duration goes out in whole milliseconds, e.g. a 2.5 second view is 2500.
    val totalViewTime = trackingEvent.duration.toMillis()
    val startTimestr =
      trackingEvent.startTime.withZoneSameInstant(ZoneId.of("UTC")).format(
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
      )
    val metaMap = buildMap<String, Any?> {
      put("name", trackingEvent.screenName)
      put("duration", totalViewTime)
      put("startTime", startTimestr)
      trackingEvent.contentId?.let { put("contentId", it) }
      trackingEvent.contentDescription?.let { put("contentDescription", it) }
    }
    val schemaPayload = SchemaPayload(
      "iglu:com.cysanix/app_view_timings_context/jsonschema/4-0-0",
      metaMap
    )
    tracker.track(SelfDescribing(schemaPayload))
  }

  public fun trackStructured(trackingEvent: TrackingEvent.Structured) {
    // Category and action are the constructor arguments; label, property and value are applied
    // through the builder as given.
    tracker.track(Structured(trackingEvent.category, trackingEvent.action).label(trackingEvent.label).property(trackingEvent.property).value(trackingEvent.value))
  }

  public fun trackWebLink(trackingEvent: TrackingEvent.WebLink) {
    val metaMap = buildMap<String, Any?> {
      put("name", trackingEvent.name)
      put("url", trackingEvent.url)
      trackingEvent.contentId?.let { put("contentId", it) }
      trackingEvent.contentDescription?.let { put("contentDescription", it) }
    }
    val schemaPayload = SchemaPayload(
      "iglu:com.cysanix/web_link_context/jsonschema/1-0-0",
      metaMap
    )
    tracker.track(SelfDescribing(schemaPayload))
  }

  public companion object {
    /**
     * lateinit, so getInstance throws UninitializedPropertyAccessException until the first Tracker
     * finishes its init block.
     */
    private lateinit var instance: Tracker

    public fun getInstance(): Tracker = instance
  }
}
