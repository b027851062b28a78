/*
 * Wraps the shared preferences that hold the cached clock sync values.
 */
package time

import android.content.SharedPreferences

class PreferencesStore(val prefs: SharedPreferences) {

  companion object

}
