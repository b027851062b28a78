/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: the kind fixed at construction picks one of six
 * static helpers, each receiving the accepted value together with the stored function.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ProcessIdPresenter;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.phone_number.OtpPresenter;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1Consumer implements io.reactivex.functions.Consumer {
    /**
     * 0 BackgroundActionHelper, 1 VibrationHelper.CallbackDispatcher, 2 ProcessIdPresenter, 3
     * VideoStreamingManager, 4 OtpPresenter; anything else reaches FaceMatchPresenter.
     */
    public final int kind;
    public final Function1 function;

    public SwitchFunction1Consumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                BackgroundActionHelper.acceptWithFunction(value, function);
                return;
            case 1:
                VibrationHelper.CallbackDispatcher.invokeSilently(value, function);
                return;
            case 2:
                ProcessIdPresenter.acceptWithFunction(value, function);
                return;
            case 3:
                VideoStreamingManager.acceptWithFunction(value, function);
                return;
            case 4:
                OtpPresenter.acceptWithFunction(value, function);
                return;
            // Out-of-range kinds, e.g. 6 or -1, also land here instead of raising an error.
            default:
                FaceMatchPresenter.invokeVoidFunction(value, function);
        }
    }
}
