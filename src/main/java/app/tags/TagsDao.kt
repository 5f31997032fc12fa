/*
 * Room DAO for the tags table, offering an observable query, a replacing insert and an atomic
 * replace of the whole table.
 */
package app.tags

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cysanix.notification.tags.core.data.models.EntityTag
import kotlinx.coroutines.flow.Flow

@Dao
interface TagsDao {
    @Query("SELECT * FROM tags")
    fun getTags(): Flow<List<EntityTag>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTags(list: List<EntityTag>): List<Long>

    @Query("SELECT * FROM tags")
    suspend fun getAllTags(): List<EntityTag>

    @Delete
    suspend fun deleteTags(list: List<EntityTag>)

    /**
     * Runs the delete and the insert in one transaction, so observers of getTags never see the
     * table empty in between.
     */
    @Transaction
    suspend fun replaceAll(list: List<EntityTag>) {
        deleteTags(getAllTags())
        insertTags(list)
    }
}
