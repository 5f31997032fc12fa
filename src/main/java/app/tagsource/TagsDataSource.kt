/*
 * Exposes tags as a Flow in which each emission is a whole List of Tag.
 */
package app.tagsource

import app.tagmodel.Tag
import kotlinx.coroutines.flow.Flow

interface TagsDataSource {
    val tags: Flow<List<Tag>>
}
