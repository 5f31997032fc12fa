/*
 * Encodes enum constants as strings, taking each constant's @SerialName value or else its name,
 * and decodes unknown strings to defaultValue.
 */
package serial.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Suppress("UNCHECKED_CAST")
internal abstract class EnumNameSerializer<E : Enum<E>>(
    values: Array<E>,
    private val defaultValue: E,
) : KSerializer<E> {
    private val lookup = values.associateWith { it.serialNameOf() }
    /**
     * If two constants share a serial name, the later one wins when decoding.
     */
    private val revLookup = values.associateBy({ it.serialNameOf() }, { it })

    /**
     * values must be non-empty, or first() throws.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(values.first()::class.simpleName!!, PrimitiveKind.STRING)

    /**
     * With a default of UNKNOWN, an unlisted string decodes to UNKNOWN instead of failing.
     */
    override fun deserialize(decoder: Decoder): E =
        revLookup[decoder.decodeString()] ?: defaultValue

    override fun serialize(encoder: Encoder, value: E) =
        encoder.encodeString(lookup.getValue(value))

    private fun Enum<*>.serialNameOf() =
        this::class.java.getField(name).getAnnotation(SerialName::class.java)?.value ?: name
}
