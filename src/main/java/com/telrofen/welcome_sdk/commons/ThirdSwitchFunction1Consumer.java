/*
 * Adapts a Kotlin Function1 to an RxJava Consumer that forwards each value and the stored function
 * to one of five static helpers selected by the constructor's kind.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.camera.CameraFragment;
import com.telrofen.welcome_sdk.ui.tax_id_validation.ValidatingTaxIdPresenter;

import kotlin.jvm.functions.Function1;

public final class ThirdSwitchFunction1Consumer implements io.reactivex.functions.Consumer {
    /**
     * 0 BackendClient, 1 VideoUploadJobService's other-function variant, 2 ApproveActivity's
     * other-function variant, 3 CameraFragment; any other value ValidatingTaxIdPresenter.
     */
    public final int kind;
    public final Function1 function;

    public ThirdSwitchFunction1Consumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                BackendClient.acceptWithFunction(value, function);
                return;
            case 1:
                VideoUploadJobService.acceptWithOtherFunction(value, function);
                return;
            case 2:
                ApproveActivity.acceptWithOtherFunction(value, function);
                return;
            case 3:
                CameraFragment.acceptWithFunction(value, function);
                return;
            // Unlisted kinds such as 5 or -2 fall through here rather than failing.
            default:
                ValidatingTaxIdPresenter.acceptWithFunction(value, function);
        }
    }
}
