/*
 * Acts as both an RxJava Consumer and a Predicate around one Function1. accept picks among five
 * handlers by the constructor's index: four on IncodeWelcome, and a default on
 * VideoUploadPresenter. test ignores the index and returns whatever ModuleHandler.matches decides
 * for the value and the function.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_upload.VideoUploadPresenter;

import kotlin.jvm.functions.Function1;

public final class IndexedConsumerPredicate implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final int index;
    public final Function1 function;

    public IndexedConsumerPredicate(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        // Any index outside 0 to 3 reaches VideoUploadPresenter.onUploadEvent.
        switch (this.index) {
            case 0:
                IncodeWelcome.forwardEvent(obj, this.function);
                return;
            case 1:
                IncodeWelcome.runBlocking(obj, this.function);
                return;
            case 2:
                IncodeWelcome.runInline(obj, this.function);
                return;
            case 3:
                IncodeWelcome.Companion.invokeCallback(obj, this.function);
                return;
            default:
                VideoUploadPresenter.onUploadEvent(obj, this.function);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        return ModuleHandler.matches(obj, this.function);
    }
}
