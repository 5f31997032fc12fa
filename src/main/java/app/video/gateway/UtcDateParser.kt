package app.video.gateway

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Reads a zone-less ISO date-time as UTC and returns null for null or unparsable input. For
 * example, 12:00 UTC becomes 14:00 on a UTC+2 device.
 */
fun parseUtcDateTime(utcDateTime: String?) : LocalDateTime? {
    return runCatching {
        // Parse the string in UTC and convert to the device's local time zone
        LocalDateTime.ofInstant(
            LocalDateTime.parse(utcDateTime!!)
                .atZone(ZoneId.of("UTC"))
                .toInstant(), // convert to Instant
            ZoneId.systemDefault() // convert to current device zone
        )
    }.getOrNull()
}
