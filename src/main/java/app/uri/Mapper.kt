package app.uri

import app.mapping.MappingContext

/**
 * Maps one image source form into another; null when the input is not of the handled kind.
 */
interface Mapper<I, O> {
    fun map(from: I, context: MappingContext): O
}
