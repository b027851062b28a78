/*
 * Opens an in-app browser dialog for a URL, or hands new arguments to one already attached under
 * the tag "InternalBrowserFragment". In every path showInternalBrowser builds a Bundle with the
 * URL, the hide-on-URLs string, the address-bar flag, the session id, a fixed dialogTheme integer
 * and the string that encodeBrowserInfo returns. Both methods read session data through the
 * dependency container. Each one accepts a null container or null session data and leaves the
 * derived values null.
 */
package browser;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selviren.mobile.sdk.api.KlarnaProduct;
import com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.InternalBrowserDialogFragment;
import com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.InternalBrowserOldDialogFragment;
import com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.a_2;

import component.DependencyContainer2;

import java.util.Set;

import kotlinx.serialization.json.Json;

import natives.models.BrowserInfo;
import natives.models.WebViewType2;

import app.klarna.ClientSettings;
import session.IntegrationController;
import app.klarna.SessionData2;

import app.util5.JsonFormats;

public final class InternalBrowserLauncher {
    /**
     * Builds a BrowserInfo for the INTERNAL_BROWSER web view type from the activity, the session's
     * products and its client settings. It then returns the string that the shared Json instance's
     * c method yields for that BrowserInfo with its serializer. A null container or null session
     * data passes null products and null settings to BrowserInfo.create.
     */
    public static String encodeBrowserInfo(Activity activity, DependencyContainer2 dependencyContainer) {
        JsonFormats setup = JsonFormats.INSTANCE;

        BrowserInfo.BrowserInfoCompanion companion = BrowserInfo.Companion;
        WebViewType2 webViewType = WebViewType2.INTERNAL_BROWSER;
        Set<KlarnaProduct> products = null;
        if (dependencyContainer != null) {
            SessionData2 sessionData = dependencyContainer.getSessionData();
            if (sessionData != null) {
                // Session data must be an IntegrationController here; any other implementation
                // makes this cast throw ClassCastException.
                IntegrationController controller = (IntegrationController) sessionData;
                products = controller.products;
            }
        }
        ClientSettings integration = null;
        if (dependencyContainer != null) {
            SessionData2 sessionData = dependencyContainer.getSessionData();
            if (sessionData != null) {
                IntegrationController controller = (IntegrationController) sessionData;
                integration = controller.integration;
            }
        }
        BrowserInfo browserInfo = BrowserInfo.BrowserInfoCompanion.create(activity, false, webViewType, products, integration);
        Json json = JsonFormats.getJson();
        return json.c(companion.serializer(), browserInfo);
    }

    /**
     * The url, list and v arguments are stored under "url_data", "hideOnUrls" and
     * "hideAddressBar". Because v is unboxed by putBoolean, a null v throws NullPointerException
     * in both the update path and the new-dialog path.
     */
    public static void showInternalBrowser(Activity activity, DependencyContainer2 dependencyContainer, String url, String list, Boolean v) {
        a_2 existing = null;
        // This same value goes under "dialogTheme" in every bundle built below.
        Integer theme = 2132083184;

        // A FragmentActivity is searched through its support fragment manager and any other
        // activity through the framework one. A fragment of another type under the tag, or any
        // Throwable during the lookup, leaves existing null, so a new dialog is created instead.
        try {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fa = (FragmentActivity) activity;
                Fragment frag = fa.getSupportFragmentManager().findFragmentByTag("InternalBrowserFragment");
                if (frag instanceof a_2) {
                    existing = (a_2) frag;
                } else {
                    existing = null;
                }
            } else {
                android.app.Fragment frag = activity.getFragmentManager().findFragmentByTag("InternalBrowserFragment");
                if (frag instanceof a_2) {
                    existing = (a_2) frag;
                } else {
                    existing = null;
                }
            }
        } catch (Throwable e) {
            existing = null;
        }

        // A fragment that is already attached gets the fresh arguments through b, so no second
        // fragment is added under the same tag.
        if (existing != null) {
            String encodedInfo = encodeBrowserInfo(activity, dependencyContainer);
            String sessionId = null;
            if (dependencyContainer != null) {
                SessionData2 sessionData = dependencyContainer.getSessionData();
                if (sessionData != null) {
                    IntegrationController controller = (IntegrationController) sessionData;
                    sessionId = controller.identifiers.sessionId;
                }
            }
            Bundle suspendedState = new Bundle();
            suspendedState.putString("url_data", url);
            suspendedState.putString("hideOnUrls", list);
            suspendedState.putString("browser_info", encodedInfo);
            suspendedState.putBoolean("hideAddressBar", v);
            suspendedState.putString("session_id", sessionId);
            suspendedState.putInt("dialogTheme", theme);
            existing.b(suspendedState);
        } else {
            a_2 dialog;
            String encodedInfo = encodeBrowserInfo(activity, dependencyContainer);
            // The FragmentActivity split follows the one used in the lookup above.
            // FragmentActivity hosts get InternalBrowserDialogFragment and other activities get
            // InternalBrowserOldDialogFragment, and both receive identically keyed arguments.
            if (activity instanceof FragmentActivity) {
                int dialogCode = InternalBrowserDialogFragment.M0;
                String sessionId = null;
                if (dependencyContainer != null) {
                    SessionData2 sessionData = dependencyContainer.getSessionData();
                    if (sessionData != null) {
                        IntegrationController controller = (IntegrationController) sessionData;
                        sessionId = controller.identifiers.sessionId;
                    }
                }
                InternalBrowserDialogFragment dialogFragment = new InternalBrowserDialogFragment();
                dialog = dialogFragment;
                Bundle args = new Bundle();
                args.putString("url_data", url);
                args.putString("hideOnUrls", list);
                args.putString("browser_info", encodedInfo);
                args.putBoolean("hideAddressBar", v);
                args.putString("session_id", sessionId);
                args.putInt("dialogTheme", theme);
                dialogFragment.setArguments(args);
            } else {
                int oldDialogCode = InternalBrowserOldDialogFragment.o;
                String sessionId = null;
                if (dependencyContainer != null) {
                    SessionData2 sessionData = dependencyContainer.getSessionData();
                    if (sessionData != null) {
                        IntegrationController controller = (IntegrationController) sessionData;
                        sessionId = controller.identifiers.sessionId;
                    }
                }
                InternalBrowserOldDialogFragment dialogFragment = new InternalBrowserOldDialogFragment();
                dialog = dialogFragment;
                Bundle args = new Bundle();
                args.putString("url_data", url);
                args.putString("hideOnUrls", list);
                args.putString("browser_info", encodedInfo);
                args.putBoolean("hideAddressBar", v);
                args.putString("session_id", sessionId);
                args.putInt("dialogTheme", theme);
                dialogFragment.setArguments(args);
            }

            // The listener, or null when there is no container, is set after setArguments and
            // before P decides below whether v or Q runs.
            dialog.F(dependencyContainer != null ? dependencyContainer.getListener() : null);
            dialog.L(null);
            dialog.h(null);

            if (dialog.P(activity, "InternalBrowserFragment")) {
                dialog.v();
            } else {
                dialog.Q(activity, "InternalBrowserFragment");
            }
        }
    }
}
