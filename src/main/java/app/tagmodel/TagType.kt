/*
 * A closed set of three tag kinds, each a singleton object.
 */
package app.tagmodel

sealed class TagType {
    object FirstTagType : TagType()
    object SecondTagType : TagType()
    object ThirdTagType : TagType()
}
