package domain

import app.tagsource.TagsDataSource
import com.cysanix.notification.tags.core.data.models.EntityTag
import kotlinx.coroutines.flow.Flow

/**
 * The stored tags of the device.
 */
interface TagsDataRepository : TagsDataSource {
    override val tags: Flow<List<EntityTag>>
}
