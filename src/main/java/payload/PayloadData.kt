package payload

/** Something that can stand as the "data" of a SchemaPayload. */
interface PayloadData {
    fun toPayload(): Map<String, Any>
}
