package serial.modules

import kotlinx.serialization.modules.SerializersModule

/** Lets the app add serializers of its own, e.g. for its custom content blocks, to those of the content JSON. */
interface SerializersModuleProvider {
    val serializersModule: SerializersModule
}
