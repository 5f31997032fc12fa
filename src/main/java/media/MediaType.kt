package media

/**
 * Whether a stream plays as audio or as video.
 */
enum class MediaType {
    AUDIO,
    VIDEO;

    companion object {
        /**
         * Reads the stream service's media type name in any letter case; an unknown or absent name
         * gives null.
         */
        fun fromMediaType(name: String?): MediaType? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
