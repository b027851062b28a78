/*
 * Dispatches each accepted value and the stored Function1 to one of nine static handlers by kind.
 * Kinds 0 to 2 reach IncodeWelcome forwarders and 3 reaches SessionCreationHandler.runEmpty. Kinds
 * 4 to 7 reach BrazeBannerSuspendLambda, CameraXActivity, VideoStreamingManager and
 * SelectDocumentSourceActivity, in that order, and 8 or any unlisted value reaches
 * NamePresenter.forwardValue.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.document_scan.SelectDocumentSourceActivity;
import com.telrofen.welcome_sdk.ui.name.NamePresenter;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter6 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    /**
     * The kind number is the only link between a caller and its handler, so renumbering cases here
     * silently redirects existing callers.
     */
    public ConsumerRouter6(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.forwardInfo(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardDetails(obj, this.function);
                break;
            case 2:
                IncodeWelcome.forwardSnapshot(obj, this.function);
                break;
            case 3:
                IncodeWelcome.SessionCreationHandler.runEmpty(obj, this.function);
                break;
            case 4:
                BrazeBannerSuspendLambda.forwardEvent(obj, this.function);
                break;
            case 5:
                CameraXActivity.forwardUpdate(obj, this.function);
                break;
            case 6:
                VideoStreamingManager.forwardEvent(obj, this.function);
                break;
            case 7:
                SelectDocumentSourceActivity.forwardResult(obj, this.function);
                break;
            default:
                NamePresenter.forwardValue(obj, this.function);
                break;
        }
    }
}
