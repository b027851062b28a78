/*
 * Uploads a captured video file and reports the outcome to the attached view. upload subscribes to
 * the use case's result stream on the io scheduler and receives results on the ui scheduler. It
 * then maps a Success result to onUploadComplete and an Error result to onUploadFailed with the
 * error's reason. The subscription is registered with the presenter's CompositeDisposable from
 * BasePresenter.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.upload;

import com.ixsafen.android.sdk.capture.common.result.FailureReason;
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.model.ActiveVideoCaptureResult;
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.usecase.PostActiveVideoCaptureUseCase;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.ui.base.BasePresenter;
import com.ixsafen.android.sdk.capture.ui.base.BaseView;
import com.ixsafen.android.sdk.capture.utils.RxExtensionsKt;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

public final class AVCUploadPresenter extends BasePresenter<AVCUploadPresenter.View> {

    private final PostActiveVideoCaptureUseCase postActiveVideoCapture;
    private final SchedulersProvider schedulersProvider;

    public interface View extends BaseView {
        void onUploadComplete();

        void onUploadFailed(FailureReason failureReason);
    }

    public AVCUploadPresenter(PostActiveVideoCaptureUseCase postActiveVideoCaptureUseCase, SchedulersProvider schedulersProvider) {
        this.postActiveVideoCapture = postActiveVideoCaptureUseCase;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Each call starts a separate upload subscription. Calling it twice for the same file runs two
     * uploads and may notify the view twice.
     */
    public final void upload(File file) {
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        // Switching to the ui scheduler before subscribe means the view callbacks run on that
        // scheduler, not on the io one where the work was subscribed.
        Disposable disposable = this.postActiveVideoCapture.invoke(file).subscribeOn(this.schedulersProvider.getIo()).observeOn(this.schedulersProvider.getUi()).subscribe(result -> {
            // Results that are neither Success nor Error match no branch and are silently ignored.
            if (result instanceof ActiveVideoCaptureResult.Success) {
                getView().onUploadComplete();
            } else if (result instanceof ActiveVideoCaptureResult.Error) {
                getView().onUploadFailed(((ActiveVideoCaptureResult.Error) result).getReason());
            }
        });
        // The subscription is registered with the composite through the plusAssign helper, keeping
        // it with the presenter's other subscriptions rather than dropping the handle.
        RxExtensionsKt.plusAssign(compositeDisposable, disposable);
    }
}
