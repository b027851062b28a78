/*
 * Checks, before a browser switch, that a request can be served, and holds the launch state around
 * it. checkBrowserAvailable tests the request in a fixed order: the request code first, then
 * whether a scheme or success URI is present, then whether any activity handles a VIEW intent for
 * the scheme. The first failure throws with a localized message. The inner callback writes each
 * delivered AuthTab result into the result field.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.browser.auth.AuthTabIntent;
import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.BrowserSwitchException;

import java.util.Objects;
import java.util.UUID;

public final class AuthTabLauncher2 {
    public final AppUtils options;
    public BrowserSwitchRequest2 request;
    public AuthSession session;
    /**
     * Set only by callbackHandler.onActivityResult in this class, so it stays null until a result
     * is delivered or assigned.
     */
    public AuthTabIntent.AuthResult result;
    public final AuthTabLauncher launcher;

    private class callbackHandler implements ActivityResultCallback<AuthTabIntent.AuthResult> {
        private callbackHandler() {
        }

        @Override // androidx.activity.result.ActivityResultCallback
        public void onActivityResult(AuthTabIntent.AuthResult result) {
            AuthTabLauncher2.this.result = result;
        }
    }

    public AuthTabLauncher2(AppUtils appUtils, AuthTabLauncher launcher) {
        Objects.toString(UUID.randomUUID());
        new callbackHandler();
        this.options = appUtils;
        this.launcher = launcher;
    }

    public void checkBrowserAvailable(FragmentActivity fragmentActivity, BrowserSwitchRequest request) throws BrowserSwitchException {
        Context applicationContext = fragmentActivity.getApplicationContext();
        String string = null;
        // Integer.MIN_VALUE means the code was never set. It is tested first, so a request missing
        // both code and scheme reports the code.
        if (request.requestCode == Integer.MIN_VALUE) {
            string = fragmentActivity.getString(R.string.bt_browser_switch_error_missing_request_code);
        } else if (request.scheme == null && request.successUri == null) {
            string = fragmentActivity.getString(R.string.bt_browser_switch_error_missing_url_scheme);
        } else if (request.scheme != null) {
            options.getClass();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(request.scheme.concat("://")));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            if (!applicationContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                string = null;
            } else {
                string = fragmentActivity.getString(R.string.bt_browser_switch_error_no_browser_available);
            }
        }
        // A request with a success URI but no scheme skips the package query and passes.
        if (string != null) {
            throw new BrowserSwitchException(string);
        }
    }
}
