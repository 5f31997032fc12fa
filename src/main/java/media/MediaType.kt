package media

enum class MediaType {
    AUDIO,
    VIDEO;

    companion object {
        /** Reads a StreamPlay media type ("audio", "video", any case); other values give null. */
        fun fromMediaType(mediaType: String?): MediaType? =
            entries.firstOrNull { it.name.equals(mediaType, ignoreCase = true) }
    }
}
