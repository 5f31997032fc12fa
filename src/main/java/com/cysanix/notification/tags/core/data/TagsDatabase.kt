/*
 * A Room database stores EntityTag rows, and JsonConverter converts their fields for storage;
 * create opens a database under a given name.
 */
package com.cysanix.notification.tags.core.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.tags.JsonConverter
import app.tags.TagsDao
import com.cysanix.notification.tags.core.data.models.EntityTag

@Database(entities = [EntityTag::class], version = 1, exportSchema = false)
@TypeConverters(JsonConverter::class)
abstract class TagsDatabase : RoomDatabase() {
    abstract val tagsDao: TagsDao

    companion object Factory {
        /**
         * fallbackToDestructiveMigration drops all stored tags when the schema version changes,
         * instead of migrating them.
         */
        fun create(appContext: Context, name: String) : TagsDatabase {
            return Room.databaseBuilder(
                    appContext,
                    TagsDatabase::class.java,
                    name
            ).fallbackToDestructiveMigration().build()
        }
    }
}
