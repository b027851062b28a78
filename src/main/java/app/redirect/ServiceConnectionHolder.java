/*
 * Keeps the objects tied to one service connection and tears them down. reset drops the session,
 * client and launcher and marks any callback handler DISCONNECTED before releasing it; connection
 * and browserClient stay set. unbind reads the Context through the launcher's delegated property
 * before calling reset, because reset clears the launcher, then unbinds the connection and resets.
 */
package app.redirect;

import android.content.Context;

import kotlin.reflect.KProperty;

import app.network2.BackendClient;
import app.ui.webview.ExtraCallbackHandler;
import browser.BrowserClient;
import browser.BrowserSession;
import connection.ConnectionState;

public final class ServiceConnectionHolder {
    public RedirectLauncher launcher;
    public BackendClient client;
    public BrowserSession session;
    public CustomTabsConnection connection;
    public ExtraCallbackHandler callbackHandler;
    public BrowserClient browserClient;

    public final void reset() {
        this.session = null;
        this.client = null;
        ExtraCallbackHandler extraCallbackHandler = this.callbackHandler;
        if (extraCallbackHandler != null) {
            extraCallbackHandler.connectionState = ConnectionState.DISCONNECTED;
        }
        this.callbackHandler = null;
        this.launcher = null;
    }

    // Unbinds the service connection through the launcher's context, then clears all references.
    public final void unbind() {
        Context contextHolder;
        RedirectLauncher redirectLauncher = this.launcher;
        if (redirectLauncher != null) {
            KProperty<Object> property = RedirectLauncher.delegatedProperties[0];
            contextHolder = (Context) redirectLauncher.contextDelegate.getValue(redirectLauncher, property);
        } else {
            contextHolder = null;
        }
        CustomTabsConnection customTabsConnection = this.connection;
        // Unbinding needs both the connection and a Context; with no launcher there is no Context,
        // so nothing is unbound, but reset still runs.
        if (customTabsConnection != null && contextHolder != null) {
            contextHolder.unbindService(customTabsConnection);
        }
        reset();
    }
}
