package serial.json

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray

/** Decodes a list, skipping elements that fail to decode. */
internal class LenientListSerializer<T>(private val elementSerializer: KSerializer<T>) :
    KSerializer<List<T>> {

    private val listSerializer = ListSerializer(elementSerializer)

    override val descriptor: SerialDescriptor = listSerializer.descriptor

    /**
     * Encoding is strict: every element goes through elementSerializer.
     */
    override fun serialize(encoder: Encoder, value: List<T>) {
        listSerializer.serialize(encoder, value)
    }

    /**
     * Only works under a JSON decoder, and the input must be a JSON array; both casts throw
     * otherwise.
     */
    override fun deserialize(decoder: Decoder): List<T> {
        return (decoder as JsonDecoder)
            .decodeJsonElement()
            .jsonArray
            .mapNotNull {
                // Only SerializationException failures are caught; the element is logged and dropped, the rest keep
                // their order, and other exceptions still propagate.
                try {
                    decoder.json.decodeFromJsonElement(elementSerializer, it)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    null
                }
            }
    }
}
