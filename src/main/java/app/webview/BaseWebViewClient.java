package app.webview;

import app.analytics2.EventDispatcher;
import app.analytics2.EventDispatcherImpl;
import app.payload.NumberUpdateAction;
import app.reflect.PropertyReferences;
import app.dorlenex.SharedUtils;
import app.util5.WeakRefDelegate;

import analytics.builder.AnalyticsEvent2;

import app.di.DependencyContainer2;

import app.profile.ProfileViewModel;

import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.reflect.KProperty;

public abstract class BaseWebViewClient extends WebViewClient {
    /**
     * Single property descriptor handed to the delegate whenever the container is read.
     */
    public static final KProperty<Object>[] delegatedProperties = {PropertyReferences.of(BaseWebViewClient.class, "dependencyContainer", "getDependencyContainer$klarna_core_release()Lcom/selviren/mobile/sdk/core/di/DependencyContainer;")};

    /**
     * Wraps the container in a delegate that is read back on each use; the value read can be null,
     * and the callbacks check for that.
     */
    public final WeakRefDelegate<DependencyContainer2> dependencyContainer;

    public BaseWebViewClient(DependencyContainer2 container) {
        this.dependencyContainer = new WeakRefDelegate<>(container);
    }

    /**
     * Returns whatever the delegate holds right now, so callers must handle null.
     */
    public final DependencyContainer2 getDependencyContainer() {
        return (DependencyContainer2) this.dependencyContainer.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        StringBuilder sb = new StringBuilder();
        sb.append("WebViewClient received an error: code: ");
        // A null error still produces a message, which then reads "code: null, description: null".
        sb.append(error != null ? Integer.valueOf(error.getErrorCode()) : null);
        sb.append(", description: ");
        sb.append(error != null ? error.getDescription() : null);
        String description = sb.toString();
        DependencyContainer2 dependencyContainer = getDependencyContainer();
        if (dependencyContainer != null) {
            EventDispatcher eventDispatcher = dependencyContainer.getEventDispatcher();
            if (eventDispatcher != null) {
                AnalyticsEvent2.Companion companion = AnalyticsEvent2.Companion;
                String name = description;
                String str = "webViewReceivedError";
                companion.getClass();
                AnalyticsEvent2.Entry entry = AnalyticsEvent2.Companion.create(str, name);
                entry.withView(view);
                // Error reports also carry a payload built from the failing request; render-loss
                // reports attach only the view.
                entry.withPayload(NumberUpdateAction.AppComponent.fromRequest(request));
                ((EventDispatcherImpl) eventDispatcher).dispatch(entry);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        String message = "WebViewClient received render process gone";
        // The RenderProcessGoneDetail getters need API 26, so older devices keep the short generic
        // message.
        if (Build.VERSION.SDK_INT >= 26) {
            StringBuilder sb = new StringBuilder();
            sb.append("WebViewClient received render process gone: didCrash: ");
            sb.append(detail != null ? Boolean.valueOf(detail.didCrash()) : null);
            sb.append(", rendererPriorityAtExit: ");
            sb.append(detail != null ? Integer.valueOf(detail.rendererPriorityAtExit()) : null);
            message = sb.toString();
        }
        SharedUtils.logInfo(this, message);
        DependencyContainer2 dependencyContainer = getDependencyContainer();
        if (dependencyContainer != null) {
            EventDispatcher eventDispatcher = dependencyContainer.getEventDispatcher();
            if (eventDispatcher != null) {
                AnalyticsEvent2.Companion companion = AnalyticsEvent2.Companion;
                String name = message;
                String str = "webViewRenderProcessFailed";
                companion.getClass();
                AnalyticsEvent2.Entry entry = AnalyticsEvent2.Companion.create(str, name);
                entry.withView(view);
                ((EventDispatcherImpl) eventDispatcher).dispatch(entry);
            }
        }
        // Returning true tells the WebView framework that the renderer loss was handled, so the
        // app process is not terminated for it.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url;
        String uri;
        if (request == null || (url = request.getUrl()) == null) {
            uri = null;
        } else {
            uri = url.toString();
        }
        if (uri != null && ProfileViewModel.startsWith(uri, "http://", false)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && ProfileViewModel.startsWith(url, "http://", false)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
