/*
 * Once bound to a Custom Tabs service, builds a tab intent with a hideable URL bar and a shown
 * page title. It points the intent at the stored URI and starts it through the activity result
 * launcher.
 */
package customtabs

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection

class CustomTabsConnection(
    private val uri: Uri,
    private val launcher: ActivityResultLauncher<Intent>
) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        // Null when the service refuses the session or the call fails.
        val session = client.newSession(CustomTabsCallback())

        // The builder also accepts a null session and still yields a usable intent.
        val customTabsIntent = CustomTabsIntent.Builder(session)
            .setUrlBarHidingEnabled(true)
            .setShowTitle(true)
            .build()

        // Launching through the ActivityResultLauncher rather than CustomTabsIntent.launchUrl
        // sends the tab's result to the launcher's callback.
        launcher.launch(customTabsIntent.intent.apply { data = uri }, null)
    }

    override fun onServiceDisconnected(name: ComponentName) {}
}
