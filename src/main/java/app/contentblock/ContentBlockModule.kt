/*
 * Supplies a serializers module in which polymorphic BridgeApiContentBlock decoding falls back to
 * BridgeApiDefaultContentBlock when the class discriminator is unknown or missing.
 */
package app.contentblock

import com.cysanix.bridge.core.data.models.BridgeApiContentBlock
import com.cysanix.bridge.core.data.models.BridgeApiDefaultContentBlock
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object ContentBlockModule {
    val serializersModule = SerializersModule {
        polymorphic(BridgeApiContentBlock::class) {
            defaultDeserializer { BridgeApiDefaultContentBlock.serializer() }
        }
    }
}
