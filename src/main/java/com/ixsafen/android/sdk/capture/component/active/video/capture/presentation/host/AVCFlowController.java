/*
 * Navigation contract a host implements to move between the intro, capture, confirmation, upload,
 * timeout and upload-error screens and to expose its AVCHostComponent.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host;

import com.ixsafen.android.sdk.capture.component.active.video.capture.di.host.AVCHostComponent;

public interface AVCFlowController {
    AVCHostComponent getAvcComponent();

    void onUploadSuccess();

    void showCapture();

    void showConfirmation(String str);

    void showIntro();

    void showTimeout();

    void showUpload(String str);

    void showUploadError();
}
