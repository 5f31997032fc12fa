/*
 * Runs TagsDao on an in-memory Room TagsDatabase: two tags are inserted and then replaced by a
 * list of one. The check is that replaceAll deletes every tag missing from the new list and
 * overwrites the one that stays.
 */
package app.tags

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cysanix.notification.tags.core.data.TagsDatabase
import com.cysanix.notification.tags.core.data.models.EntityTag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagsDaoTest {
    @Test
    fun replaceAllDropsTheTagsNotInTheNewList() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), TagsDatabase::class.java).build()
        val dao = database.tagsDao
        // The second argument carries a String for one row and a Double for the other, and a
        // Boolean in the replacement below.
        dao.insertTags(listOf(EntityTag("old", "x", null), EntityTag("kept", 1.0, null)))

        dao.replaceAll(listOf(EntityTag("kept", true, "2030-01-01T00:00:00.000Z")))

        // "kept" earlier held 1.0 and a null third field; afterwards it is the only row and equals
        // the replacement exactly.
        assertEquals(listOf(EntityTag("kept", true, "2030-01-01T00:00:00.000Z")), dao.getAllTags())
        database.close()
    }
}
