/*
 * Pairs the launching activity, kept through a WeakRefDelegate, with the URI that
 * CustomTabsConnection sets as the launch intent's data.
 */
package app.redirect

import android.net.Uri
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.activity.KlarnaRedirectLauncherActivity

class KlarnaRedirectLauncher(activity: KlarnaRedirectLauncherActivity, uri: Uri) {
    val contextHolder : WeakRefDelegate<KlarnaRedirectLauncherActivity?>
    val uri: Uri

    init {
        this.contextHolder = WeakRefDelegate<KlarnaRedirectLauncherActivity?>(activity)

        this.uri = uri
    }
}
