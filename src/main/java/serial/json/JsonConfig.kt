/*
 * Shared settings: skips unknown keys, allows NaN and Infinity, and coerces invalid values to
 * defaults.
 */
package serial.json

import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
    allowSpecialFloatingPointValues = true
    allowStructuredMapKeys = false
    coerceInputValues = true
}
