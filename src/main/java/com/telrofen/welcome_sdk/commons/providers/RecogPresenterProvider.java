/*
 * The static provideRecogPresenter asks RecogUseCaseFactory.createRecogPresenter for a
 * FaceDetector2 bound to a given RecogManager, then passes it through Preconditions2.checkNotNull
 * before returning it. That method takes both dependencies as arguments and reads no instance
 * state.
 */
package com.telrofen.welcome_sdk.commons.providers;

import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detectors.face.FaceDetector2;
import util.check.Preconditions2;
import app.di2.Factory;
import app.di2.Provider2;

public final class RecogPresenterProvider implements Factory {
    private static int flag = 1;
    private static int counter;
    private RecogUseCaseFactory recogUseCaseFactory;
    private Provider2<RecogManager> recogManagerProvider;

    @Override
    public final Object get() {
        int i = flag + 29;
        counter = i % 128;
        if (i % 2 != 0) {
            FaceDetector2 resolveRecogPresenter = resolveRecogPresenter();
            int i2 = 50 / 0;
            return resolveRecogPresenter;
        }
        return resolveRecogPresenter();
    }

    private FaceDetector2 resolveRecogPresenter() {
        throw null;
    }

    /**
     * Callers supply the factory and the manager directly; a null recogUseCaseFactory makes the
     * createRecogPresenter call throw NullPointerException.
     */
    public static FaceDetector2 provideRecogPresenter(RecogUseCaseFactory recogUseCaseFactory, RecogManager recogManager) {
        counter = (flag + 43) % 128;
        FaceDetector2 createRecogPresenter = recogUseCaseFactory.createRecogPresenter(recogManager);
        Preconditions2.checkNotNull(createRecogPresenter);
        flag = (counter + 23) % 128;
        return createRecogPresenter;
    }
}
