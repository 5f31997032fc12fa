package com.cysanix.notification.tags.core.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.tags.TagsDao

abstract class TagsDatabase : RoomDatabase() {
    abstract val tagsDao: TagsDao

    companion object Factory {
        /**
         * Each distinct name opens a separate database. NotificationTagsCore passes one name per
         * client id.
         */
        fun create(appContext: Context, name: String) : TagsDatabase {
            return Room.databaseBuilder(
                    appContext,
                    TagsDatabase::class.java,
                    name
            ).e().build()
        }
    }
}
