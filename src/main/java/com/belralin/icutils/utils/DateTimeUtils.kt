/*
 * Helpers that compare, convert, format and shift dates across java.time types and the legacy Date
 * and Calendar types. String parsing goes through parseDate, which parseToCalendar wraps into a
 * Calendar and formatTruncatedToMinute chains with formatDate. addField and subtractField return
 * shifted copies, while startOfDay and endOfDay overwrite the receiver.
 */
package com.belralin.icutils.utils

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Only the calendar dates are compared, so 00:01 and 23:59 on the same day match.
 */
fun LocalDateTime.isSameDay(otherDateTime: LocalDateTime): Boolean {
    return this.toLocalDate() == otherDateTime.toLocalDate()
}

/**
 * Parses an ISO-8601 zoned date-time string and converts it to a [LocalDateTime]
 * in the system default time zone.
 *
 * @param date The date string to convert
 * @return LocalDateTime
 */
fun parseToLocalDateTime(date: String): LocalDateTime {
    val zonedDateTime = ZonedDateTime.parse(date, DateTimeFormatter.ISO_ZONED_DATE_TIME)

    // The instant is kept and the wall-clock time moves to the device zone, so a +02:00 input read
    // on a UTC device comes out two hours earlier.
    return LocalDateTime.ofInstant(zonedDateTime.toInstant(), ZoneId.systemDefault())
}

fun formatDuration(seconds: Int, delimiter: String): String {
    val hours = TimeUnit.SECONDS.toHours(seconds.toLong())
    // Minutes are the total minutes less the whole hours; 3725 s gives hours 1, minutes 62 − 60 =
    // 2 and seconds 5, which ":" turns into "01:02:05".
    val minutes =
        TimeUnit.SECONDS.toMinutes(seconds.toLong()) - TimeUnit.HOURS.toMinutes(hours)
    val remainingSeconds = seconds % 60

    val str = StringBuilder()
    // The hours part is left out when zero, so 125 s becomes "02:05", while minutes are always
    // printed.
    if (hours > 0) {
        str.append(String.format("%02d${delimiter}", hours))
    }
    str.append(String.format("%02d${delimiter}", minutes))
    val secondsStr = String.format("%02d", remainingSeconds)
    str.append(secondsStr)

    return str.toString()
}

internal fun String.parseDate(
    pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    locale: Locale = Locale.getDefault(),
): Date? {
    val dateFormat = SimpleDateFormat(pattern, locale)
    return dateFormat.parse(this)
}

fun Date.formatDate(
    pattern: String,
    locale: Locale = Locale.getDefault(),
): String {
    val dateFormat = SimpleDateFormat(pattern, locale)
    return dateFormat.format(this)
}

fun ordinalSuffix(date: Int): String {
    val dateStr = date.toString()
    return when {
        // The last digit picks the suffix, and 11, 12 and 13 take "th"; 22 gives "nd", 12 gives
        // "th".
        dateStr.last() == '1' && dateStr != "11" -> "st"
        dateStr.last() == '2' && dateStr != "12" -> "nd"
        dateStr.last() == '3' && dateStr != "13" -> "rd"
        else -> "th"
    }
}

fun Calendar.addField(field: Int, value: Int): Calendar {
    // The change is made on a clone, so the receiver stays unchanged; subtractField reuses this by
    // negating the value.
    return (this.clone() as Calendar).also {
        it.add(field, value)
    }
}

fun Calendar.subtractField(field: Int, value: Int): Calendar {
    return addField(field, -value)
}

fun Calendar.startOfDay(): Calendar {
    // Unlike addField, this mutates the receiver in place and returns that same instance.
    this.set(Calendar.HOUR_OF_DAY, 0)
    this.set(Calendar.MINUTE, 0)
    this.set(Calendar.SECOND, 0)
    this.set(Calendar.MILLISECOND, 0)
    return this
}

fun Calendar.endOfDay(): Calendar {
    this.set(Calendar.HOUR_OF_DAY, 23)
    this.set(Calendar.MINUTE, 59)
    this.set(Calendar.SECOND, 59)
    this.set(Calendar.MILLISECOND, 999)
    return this
}

fun Date.toCalendar(): Calendar {
    return Calendar.getInstance().apply {
        this.time = this@toCalendar
    }
}

fun String.parseToCalendar(pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): Calendar {
    val date = this.parseDate(pattern)
    return Calendar.getInstance().apply {
        this.time = date
    }
}

/**
 * Parses the string with the default ISO pattern, drops seconds and milliseconds
 * and formats the result with [datePattern].
 */
fun String.formatTruncatedToMinute(datePattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): String {
    val calendar = this.parseToCalendar().apply {
        this.set(Calendar.SECOND, 0)
        this.set(Calendar.MILLISECOND, 0)
    }

    return calendar.time.formatDate(datePattern)
}
