/*
 * Passes a page's requests for camera or microphone access to a permission handler taken from the
 * dependency container. Each request becomes a list of Android permission names, and the handler
 * receives that list along with a PermissionDecision that wraps the request. The handler answers
 * later by calling respond to grant or deny. When the container or its handler is null, nothing in
 * this class answers the request.
 */
package app.webview;

import app.embed.EmbedResolver;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import app.callbacks8.ResultCallback2;
import app.di.DependencyContainer2;
import app.reflect.PropertyReferences;
import app.util5.WeakRefDelegate;

import java.util.ArrayList;

import kotlin.reflect.KProperty;

public class PermissionWebChromeClient extends WebChromeClient {
    public static final KProperty<Object>[] delegatedProperties = {PropertyReferences.of(PermissionWebChromeClient.class, "dependencyContainer", "getDependencyContainer()Lcom/selviren/mobile/sdk/core/di/DependencyContainer;")};

    public final WeakRefDelegate<DependencyContainer2> permissionDelegate;

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest2) {
        boolean z;
        boolean z2 = false;
        String[] resources;
        // Video capture maps to CAMERA and audio capture to RECORD_AUDIO. Any other resource type
        // adds nothing, so the list can be empty, and it is still passed on.
        if (permissionRequest2 != null && (resources = permissionRequest2.getResources()) != null && EmbedResolver.asList(resources).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
            z = true;
        } else {
            z = false;
        }
        if (permissionRequest2 != null && permissionRequest2.getResources() != null && EmbedResolver.asList(permissionRequest2.getResources()).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
            z2 = true;
        }
        ArrayList arrayList = new ArrayList();
        if (z) {
            arrayList.add("android.permission.CAMERA");
        }
        if (z2) {
            arrayList.add("android.permission.RECORD_AUDIO");
        }
        // The wrapper lets the handler answer the request later without keeping the
        // PermissionRequest itself.
        PermissionDecision permissionDecision = new PermissionDecision(permissionRequest2);
        KProperty<Object> kProperty = delegatedProperties[0];
        DependencyContainer2 dependencyContainer = (DependencyContainer2) this.permissionDelegate.getValue(this, kProperty);
        if (dependencyContainer != null) {
            ResultCallback2 permissionHandler = dependencyContainer.getPermissionHandler();
            if (permissionHandler != null) {
                permissionHandler.accept(arrayList, permissionDecision);
            }
        }
    }

    public static final class PermissionDecision {

        public final PermissionRequest request;

        public PermissionDecision(PermissionRequest request) {
            this.request = request;
        }

        /**
         * A grant covers every resource the page asked for, including ones not mapped to a
         * permission name; with a null request, both branches do nothing.
         */
        public final void respond(boolean granted) {
            PermissionRequest permissionRequest = this.request;
            if (granted) {
                if (permissionRequest != null) {
                    permissionRequest.grant(permissionRequest.getResources());
                    return;
                }
                return;
            }
            if (permissionRequest != null) {
                permissionRequest.deny();
            }
        }
    }

    /**
     * The container is kept only through the delegate and read again on each permission request.
     */
    public PermissionWebChromeClient(DependencyContainer2 container) {
        this.permissionDelegate = new WeakRefDelegate<>(container);
    }
}
