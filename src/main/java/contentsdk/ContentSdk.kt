package contentsdk

import di.ServiceLocator

/** The video feed service that Home reads, the same repository the videos screen pages through. */
object ContentSdk {
    val service get() = ServiceLocator.instance.videoRepository()
}
