package app.event

import com.google.android.play.core.review.ReviewInfo

// Events that MainViewModel and HomeViewModel post and MainActivity routes.

object HomeEvent : AppEvent()

object LoginEvent : AppEvent()

object PlayLiveAudioEvent : AppEvent()

object StopLiveAudioEvent : AppEvent()

object EntitlementEvent : AppEvent()

object ErrorEvent : AppEvent()

class ReviewEvent(val reviewInfo: ReviewInfo) : AppEvent()

object BackClick : AppEvent()

object SearchClick : AppEvent()

object ViewAllClick : AppEvent()

object VideosClick : AppEvent()
