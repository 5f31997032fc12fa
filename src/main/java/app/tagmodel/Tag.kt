/*
 * An item that carries a TagType, which may be null.
 */
package app.tagmodel

interface Tag {
    val type: TagType?
}
