package net.ellazo

import bg.asConverterFactory
import js.Converter
import kotlinx.serialization.json.Json
import kr.MediaType.Companion.toMediaType
import serial.json.json

/**
 * Built once at load from the shared json configuration.
 */
val format: Converter.Factory = createFormat(json)

/**
 * Every converter made here uses the application/json media type.
 */
fun createFormat(parser: Json): Converter.Factory {
    return parser.asConverterFactory("application/json".toMediaType())
}
