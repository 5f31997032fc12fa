package app.tags

import com.cysanix.notification.tags.core.data.models.EntityTag
import kotlinx.coroutines.flow.Flow

interface TagsDao {
    fun getTags(): Flow<List<EntityTag>>

    suspend fun insertTags(list: List<EntityTag>): List<Long>

    suspend fun getAllTags(): List<EntityTag>

    /**
     * Used by DeviceTagsRepository to store the full tag list fetched from the server.
     */
    suspend fun replaceAll(list: List<EntityTag>) {
        getAllTags()
        insertTags(list)
    }
}
