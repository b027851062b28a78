/*
 * Creates AVCUploadPresenter instances for injection. get() pulls the use case and schedulers from
 * the stored Providers on every call and passes them to newInstance, which only calls the
 * constructor. Every get() therefore returns a new presenter.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.upload;

import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.usecase.PostActiveVideoCaptureUseCase;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

public final class AVCUploadPresenter_Factory implements Provider {
    private final Provider<PostActiveVideoCaptureUseCase> postActiveVideoCaptureProvider;
    private final Provider<SchedulersProvider> schedulersProvider;

    public AVCUploadPresenter_Factory(Provider<PostActiveVideoCaptureUseCase> provider, Provider<SchedulersProvider> provider2) {
        this.postActiveVideoCaptureProvider = provider;
        this.schedulersProvider = provider2;
    }

    /**
     * Static counterpart of the constructor; the two Providers keep the same order, use case
     * first.
     */
    public static AVCUploadPresenter_Factory create(Provider<PostActiveVideoCaptureUseCase> provider, Provider<SchedulersProvider> provider2) {
        return new AVCUploadPresenter_Factory(provider, provider2);
    }

    /**
     * Nothing is cached here, so two get() calls never return the same presenter object.
     */
    @Override // com.ixsafen.javax.inject.Provider
    public AVCUploadPresenter get() {
        return newInstance(this.postActiveVideoCaptureProvider.get(), this.schedulersProvider.get());
    }

    /**
     * Lets callers build a presenter from already-resolved values, bypassing the Providers
     * entirely.
     */
    public static AVCUploadPresenter newInstance(PostActiveVideoCaptureUseCase postActiveVideoCaptureUseCase, SchedulersProvider schedulersProvider) {
        return new AVCUploadPresenter(postActiveVideoCaptureUseCase, schedulersProvider);
    }
}
