/*
 * Room type converter that stores any value as a Gson JSON string and reads it back as Gson's
 * generic maps, lists and primitives.
 */
package app.tags

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class JsonConverter {
    @TypeConverter
    fun serialize(value: Any?): String? {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun deserialize(json: String?): Any? {
        val gson = Gson()
        val type = object : TypeToken<Any?>() {}.type
        return gson.fromJson(json, type)
    }
}
