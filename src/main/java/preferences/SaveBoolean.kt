package preferences

import android.content.SharedPreferences
import androidx.core.content.edit

/** Stores [value] under [key] at once (apply). */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }
