/*
 * Click handler for the notification permission control. It always runs onShowRationale first,
 * then either requests POST_NOTIFICATIONS through the permission holder or opens the app's
 * settings screen.
 */
package app.permission.compose;

import android.content.Context;

import app.location2.EventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import flow.FlowUtils;

import status.LoadingStatusHolder;
import status.LoadingStatusUtils;

public final class NotificationPermissionAction implements Function0 {
    public final Function0 onShowRationale;
    public final LoadingStatusHolder permissionState;
    public final EventBus.PermissionState config;
    public final Context context;
    public final Function1 onRequestPermission;

    public NotificationPermissionAction(Function0 onShowRationale, LoadingStatusHolder loadingStatusHolder, EventBus.PermissionState config, Context context, Function1 onRequestPermission) {
        this.onShowRationale = onShowRationale;
        this.permissionState = loadingStatusHolder;
        this.config = config;
        this.context = context;
        this.onRequestPermission = onRequestPermission;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onShowRationale.invoke();
        LoadingStatusHolder loadingStatusHolder = this.permissionState;
        // Requests when the status is granted without a rationale, or when config shows the
        // permission was never requested. Example: with a status that is not granted and
        // notificationPermissionRequested true, both sides are false, so settings open.
        if ((LoadingStatusUtils.isGranted(loadingStatusHolder.getStatus()) && !LoadingStatusUtils.shouldShowRationale(loadingStatusHolder.getStatus())) || !this.config.notificationPermissionRequested) {
            // The callback receives the permission name before the request is launched.
            this.onRequestPermission.invoke("android.permission.POST_NOTIFICATIONS");
            loadingStatusHolder.launchPermissionRequest();
        } else {
            FlowUtils.openAppSettings(this.context);
        }
        return Unit.INSTANCE;
    }
}
