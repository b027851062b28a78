/*
 * Extends the permission-handling chrome client so that when the page closes its window, the
 * default close handling runs first and then the supplied close action is invoked.
 */
package app.webview;

import app.ui.lambdas2.DelegatingUnitAction;

import android.webkit.WebView;

import app.di.DependencyContainer2;

public final class CloseAwareWebChromeClient extends PermissionWebChromeClient {
    public final DelegatingUnitAction onClose;

    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        this.onClose.invoke();
    }

    public CloseAwareWebChromeClient(DependencyContainer2 container, DelegatingUnitAction onClose) {
        super(container);
        this.onClose = onClose;
    }
}
