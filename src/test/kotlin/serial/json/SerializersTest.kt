/*
 * Checks that the safe-list response keeps only the elements that decode, in order, and that the
 * enum serializer matches serial names exactly and falls back to the given default.
 */
package serial.json

import com.cysanix.network2.core.models.NetworkResponseSafeList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test

class SerializersTest {

    @Serializable
    data class Item(val id: Int)

    enum class Kind { @SerialName("first") FIRST, SECOND, UNKNOWN }

    private object KindSerializer : EnumNameSerializer<Kind>(Kind.values(), Kind.UNKNOWN)

    @Test
    fun safeListDropsElementsThatFailAndKeepsTheOrder() {
        /**
         * "x" is not an Int and {"other":2} has no id, so only the elements with id 1 and 3
         * decode.
         */
        val text = """{"data":[{"id":1},{"id":"x"},{"other":2},{"id":3}],"status":"ok"}"""

        val response = json.decodeFromString(NetworkResponseSafeList.serializer(Item.serializer()), text)

        assertEquals(listOf(Item(1), Item(3)), response.data)
    }

    @Test
    fun enumNamesUseSerialNamesAndUnknownNamesGiveTheDefault() {
        assertEquals(Kind.FIRST, json.decodeFromString(KindSerializer, "\"first\""))
        // FIRST is matched only by its serial name "first", so its constant name is unknown and
        // gives UNKNOWN.
        assertEquals(Kind.UNKNOWN, json.decodeFromString(KindSerializer, "\"FIRST\""))
        assertEquals(Kind.UNKNOWN, json.decodeFromString(KindSerializer, "\"third\""))
        assertEquals("\"first\"", json.encodeToString(KindSerializer, Kind.FIRST))
        // SECOND has no @SerialName, so its constant name is written as it stands.
        assertEquals("\"SECOND\"", json.encodeToString(KindSerializer, Kind.SECOND))
    }
}
