/*
 * Carries three captured references into a web view client state listener. When a() fires, it
 * casts them back to their concrete types and passes them to the static
 * BrazeInAppMessageManager.p.
 */
package app.deferred;

import android.app.Activity;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.IInAppMessageViewWrapper;

public final class WebViewClientStateCallback implements com.braze.ui.inappmessage.listeners.IWebViewClientStateListener {

    /**
     * All three are stored as Object and cast only in a(), so a wrong type shows up as a
     * ClassCastException when the callback fires, not at construction.
     */
    public final Object wrapper;
    public final Object manager;
    public final Object activity;

    public WebViewClientStateCallback(Object wrapper, Object manager, Object activity) {
        this.wrapper = wrapper;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void a() {
        // Each cast must match its role: wrapper to IInAppMessageViewWrapper, manager to
        // BrazeInAppMessageManager and activity to Activity. They are passed to p in that order.
        BrazeInAppMessageManager inAppMessageManager = (BrazeInAppMessageManager) manager;
        Activity hostActivity = (Activity) activity;
        BrazeInAppMessageManager.p((IInAppMessageViewWrapper) wrapper, inAppMessageManager, hostActivity);
    }
}
