/*
 * Copies routing details from a web view bridge message into an analytics event. invoke binds a
 * new instance to the event through create and runs invokeSuspend on it at once with Unit.
 * invokeSuspend sets the event's identity from the bridge version. It then replaces
 * data.bridgePayload with a BridgeMessagePayload built from the message's action and receiver
 * name, the bridge version, and the staging and production endpoints for analytics and device
 * info. Each nested value becomes null when any link in its chain is missing, so a message with no
 * bridge data still gives a payload.
 */
package analytics.builder;

import app.payload.BridgeMessagePayload;
import app.payload.EventIdentity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import webview.bridge.BridgeData;
import webview.bridge.DeviceInfo;
import webview.bridge.Endpoint;
import webview.bridge.Endpoints;
import webview.bridge.WebViewBridgeMessage;

/**
 * Adds the specified [response] properties to this AnalyticsEvent instance.
 *
 * Note that calling this function will override the previously set response properties.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$with$6", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithResponseCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final WebViewBridgeMessage response;

    public WithResponseCoroutine(WebViewBridgeMessage response, Continuation<? super WithResponseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithResponseCoroutine coroutine = new WithResponseCoroutine(this.response, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithResponseCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        EventData data = ((AnalyticsEvent2) this.L$0).data;
        WebViewBridgeMessage response = this.response;
        // The response itself must be non-null; only bridgeData and the objects below it are
        // checked for null.
        BridgeData bridgeData = response.bridgeData;
        // Identity is rebuilt from the bridge version, so this replaces any identity set earlier
        // on the same event.
        data.identity = new EventIdentity(bridgeData != null ? bridgeData.bridgeVersion : null);
        String bridgeVersion = bridgeData != null ? bridgeData.bridgeVersion : null;
        Endpoints endpoints;
        Endpoint analytics;
        String analyticsStaging;
        // Each endpoint value is read through its own null chain. For example, bridgeData with
        // endpoints but no analytics entry gives null for both analytics values, while the device
        // info values can still be set.
        if (bridgeData != null && (endpoints = bridgeData.endpoints) != null && (analytics = endpoints.analytics) != null) {
            analyticsStaging = analytics.staging;
        } else {
            analyticsStaging = null;
        }
        String analyticsProduction;
        if (bridgeData != null && (endpoints = bridgeData.endpoints) != null && (analytics = endpoints.analytics) != null) {
            analyticsProduction = analytics.production;
        } else {
            analyticsProduction = null;
        }
        DeviceInfo deviceInfo;
        String deviceInfoStaging;
        if (bridgeData != null && (endpoints = bridgeData.endpoints) != null && (deviceInfo = endpoints.deviceInfo) != null) {
            deviceInfoStaging = deviceInfo.staging;
        } else {
            deviceInfoStaging = null;
        }
        // Same chain as the three before it, written as nested checks; this null default stays
        // when any level is missing.
        String deviceInfoProduction = null;
        if (bridgeData != null) {
            Endpoints bridgeEndpoints = bridgeData.endpoints;
            if (bridgeEndpoints != null) {
                DeviceInfo endpointsDeviceInfo = bridgeEndpoints.deviceInfo;
                if (endpointsDeviceInfo != null) {
                    deviceInfoProduction = endpointsDeviceInfo.production;
                }
            }
        }
        // The arguments are, in order: action, receiver name, bridge version, then analytics
        // staging and production, then device info staging and production.
        data.bridgePayload = new BridgeMessagePayload(response.action, response.receiverName, bridgeVersion, analyticsStaging, analyticsProduction, deviceInfoStaging, deviceInfoProduction);
        return Unit.INSTANCE;
    }
}
