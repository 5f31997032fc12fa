package com.cysanix.notification.tags.core.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tagmodel.Tag
import app.tagmodel.TagType

/**
 * A stored tag, one row per name. The tags carry no type, so none is of a [TagType].
 */
@Entity(tableName = "tags")
data class EntityTag(
    @PrimaryKey val name: String,
    val value: Any?,
    val expiry: String?,
) : Tag {
    override val type: TagType?
        get() = null
}
