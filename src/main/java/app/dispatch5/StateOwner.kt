/*
 * Pairs a suspending, possibly null app-update lookup with a Unit LiveData.
 */
package app.dispatch5

import androidx.lifecycle.LiveData
import com.google.android.play.core.appupdate.AppUpdateInfo

interface StateOwner {

    suspend fun resolve(): AppUpdateInfo?

    val store: LiveData<Unit>
}
