package com.belralin.icutils.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/**
 * A day ("2024-08-10", taken as its start in UTC) or an ISO instant as the API's date text,
 * e.g. "2024-08-10T00:00:00.000Z".
 */
fun String.toIsoDateString(): String =
    isoFormatter.format(if (length == 10) LocalDate.parse(this).atStartOfDay(ZoneOffset.UTC).toInstant() else Instant.parse(this))
