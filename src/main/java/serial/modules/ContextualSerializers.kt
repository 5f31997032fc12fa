package serial.modules

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

object ContextualSerializers {
    /** Both modules' serializers in one; registering the same class in both fails. */
    fun merge(module: SerializersModule, provider: SerializersModuleProvider): SerializersModule =
        module + provider.serializersModule
}
