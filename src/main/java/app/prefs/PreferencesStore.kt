/*
 * Opens an app-private SharedPreferences file named from the package name with "_prefs" appended.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferencesStore(context: Context) : AppPreferences {

    private val preferences: SharedPreferences

    init {
        preferences = context.getSharedPreferences("${context.packageName}_prefs", Context.MODE_PRIVATE)
    }
}
