package app.media

/** The same media type that the StreamPlay mapper reads, under the package the stream items name. */
typealias MediaType = media.MediaType
