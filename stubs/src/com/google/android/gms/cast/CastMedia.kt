// Stand-in for the Google Cast framework's media descriptions (play-services-cast is not served by the
// registries here): what the player hands to a receiver, with the members its callers use.
package com.google.android.gms.cast

/**
 * Builders here only store what they are given, and build hands it to the constructor;
 * MediaMetadata keeps its strings in a plain map.
 */
class CastDevice(val friendlyName: String?)

class MediaMetadata(val mediaType: Int) {
    private val strings = mutableMapOf<String, String>()

    fun putString(key: String, value: String) {
        strings[key] = value
    }

    fun getString(key: String): String? = strings[key]

    companion object {
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
    }
}

class MediaInfo(val contentId: String, val streamType: Int, val metadata: MediaMetadata?) {
    class Builder(private val contentId: String) {
        private var streamType = 0
        private var metadata: MediaMetadata? = null

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }
        fun setMetadata(metadata: MediaMetadata) = apply { this.metadata = metadata }
        fun build() = MediaInfo(contentId, streamType, metadata)
    }
}

class MediaLoadOptions(val autoplay: Boolean, val playPosition: Long) {
    class Builder {
        private var autoplay = true
        private var playPosition = 0L

        fun setAutoplay(autoplay: Boolean) = apply { this.autoplay = autoplay }
        fun setPlayPosition(playPosition: Long) = apply { this.playPosition = playPosition }
        fun build() = MediaLoadOptions(autoplay, playPosition)
    }
}

class MediaSeekOptions(val position: Long) {
    class Builder {
        private var position = 0L

        fun setPosition(position: Long) = apply { this.position = position }
        fun build() = MediaSeekOptions(position)
    }
}
