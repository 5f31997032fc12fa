/*
 * Builds a map with a non-empty "schema" string and an optional "data" entry, and renders that map
 * as JSON text through JSONObject.
 */
package payload

import org.json.JSONObject

open class SchemaPayload {
    private val payload = HashMap<String, Any>()

    constructor(schema: String, data: PayloadData) {
        withSchema(schema)
        withData(data)
    }

    constructor(schema: String, data: Any) {
        withSchema(schema)
        withRawData(data)
    }

    /**
     * An empty map stands in as data, so toString gives "data":{}.
     */
    constructor(schema: String) {
        withSchema(schema)
        withRawData(HashMap<String, Any>())
    }

    fun asMap(): Map<String, Any> = payload

    fun withData(data: PayloadData?) = apply {
        if (data != null) payload["data"] = data.toPayload()
    }

    /**
     * Null leaves any earlier "data" entry untouched.
     */
    fun withRawData(data: Any?) = apply {
        if (data != null) payload["data"] = data
    }

    fun withSchema(schema: String) = apply {
        if (schema.isEmpty()) throw IllegalArgumentException("schema cannot be empty")
        payload["schema"] = schema
    }

    override fun toString() = JSONObject(payload).toString()
}
