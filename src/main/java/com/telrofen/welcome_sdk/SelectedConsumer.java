/*
 * RxJava Consumer that forwards each emitted value, with the Function1 stored at construction, to
 * one of nine static handlers chosen by index. Indexes 0 to 3 reach IncodeWelcome, 4 reaches
 * ModuleHandler, and 5 to 7 reach the camera, video upload and geolocation classes; any other
 * value goes to IdInfoPresenter.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_upload.VideoUploadPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager;
import com.telrofen.welcome_sdk.ui.id_info.IdInfoPresenter;

import kotlin.jvm.functions.Function1;

public final class SelectedConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    /**
     * Never called here; it is only passed along to the selected handler.
     */
    public final Function1 function;

    public SelectedConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // The default catches every unmatched index, so 8, 15 and -1 all land in
        // IdInfoPresenter.onIdInfoEvent, and a new handler needs its own case ahead of it.
        switch (this.index) {
            case 0:
                IncodeWelcome.handleValue(obj, this.function);
                return;
            case 1:
                IncodeWelcome.dispatchUpdate(obj, this.function);
                return;
            case 2:
                IncodeWelcome.runOnError(obj, this.function);
                return;
            case 3:
                IncodeWelcome.dispatchState(obj, this.function);
                return;
            case 4:
                ModuleHandler.onValue(obj, this.function);
                return;
            case 5:
                CameraXActivity.onCameraEvent(obj, this.function);
                return;
            case 6:
                VideoUploadPresenter.onUploadUpdate(obj, this.function);
                return;
            case 7:
                GeolocationManager.onLocationEvent(obj, this.function);
                return;
            default:
                IdInfoPresenter.onIdInfoEvent(obj, this.function);
                return;
        }
    }
}
