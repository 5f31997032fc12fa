/*
 * Builds a Retrofit converter factory that reads and writes application/json through a kotlinx
 * Json parser; format uses the shared json settings.
 */
package net.ellazo

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import serial.json.json

object ContentFormats {
val format: Converter.Factory = createFormat(json)

fun createFormat(parser: Json): Converter.Factory {
    return parser.asConverterFactory("application/json".toMediaType())
}
}
