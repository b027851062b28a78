/*
 * Persists, in a private shared preferences file, whether the first-time badge dialog and each
 * badge's own first-time dialog were shown. Every flag reads false until it is marked, and the
 * shown code only ever sets flags to true.
 */
package activityscore

import activityscore2.ActivityScoreBadge
import android.content.Context
import preferences.saveBoolean

class SharedPreferencesActivityScoreStorage(appContext: Context) : ActivityScoreStorage {
    private val preferences = appContext.getSharedPreferences(
        "io.bratavo.voi.$PREFRENCE_NAME",
        Context.MODE_PRIVATE
    )

    override fun isFirstTimeBadgeShown(): Boolean {
        return preferences.getBoolean(FIRST_TIME_DIALOG, false)
    }

    override fun markFirstTimeBadgeShown() {
        preferences.saveBoolean(FIRST_TIME_DIALOG, true)
    }

    /**
     * Keys are per badge: the prefix plus the badge's lowercased enum name, so an entry named ABC
     * maps to first_time_badge_dialog_abc.
     */
    override fun isFirstTimeDialogShown(type: ActivityScoreBadge): Boolean {
        return preferences.getBoolean(
            FIRST_TIME_BADGE_DIALOG + type.name.lowercase(),
            false
        )
    }

    override fun markFirstTimeDialogShown(type: ActivityScoreBadge) {
        // apply makes the value visible to this preferences object at once but writes it to disk
        // asynchronously.
        preferences.edit().putBoolean(FIRST_TIME_BADGE_DIALOG + type.name.lowercase(), true)
            .apply()
    }

    private companion object {
        private const val PREFRENCE_NAME = "activity_score"
        private const val FIRST_TIME_DIALOG = "first_time_badge_"
        private const val FIRST_TIME_BADGE_DIALOG = "first_time_badge_dialog_"
    }
}
