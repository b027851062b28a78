/*
 * Adapts two stored objects to three functional interfaces. Each method casts the objects to a
 * different pair of types and forwards its argument, together with them, to a static helper.
 * accept() sends a throwable with a BaseListener to E1. test() sends face detection data with a
 * Runnable to a0 on the presenter class. apply() sends a throwable with a validation type to d on
 * the transformer class. A method works only when the objects given to the constructor have the
 * types that method expects; otherwise it throws ClassCastException.
 */
package app.camera.control;

import app.functions2.Consumer2;
import app.functions2.Predicate;
import app.functions4.ThrowingFunction;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;
import com.telrofen.welcome_sdk.listeners.BaseListener;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationTransformer;
import com.ixsafen.android.sdk.capture.validation.OnDeviceValidationType;

public final class WelcomeCallbacks implements Consumer2, Predicate, ThrowingFunction {
    public final Object listener;
    public final Object owner;

    /**
     * The first argument becomes owner and the second becomes listener, the reverse of the order
     * the fields are declared in.
     */
    public WelcomeCallbacks(Object obj, Object obj2) {
        this.owner = obj;
        this.listener = obj2;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        IncodeWelcome.E1((IncodeWelcome) this.owner, (BaseListener) this.listener, th);
    }

    @Override
    public boolean test(Object obj) {
        FaceProcessingUtils.DetectionData data = (FaceProcessingUtils.DetectionData) obj;
        return SelfiePresenter.a0((SelfiePresenter) this.owner, (Runnable) this.listener, data);
    }

    @Override
    public Object apply(Object obj) {
        OnDeviceValidationType type = (OnDeviceValidationType) this.listener;
        Throwable th = (Throwable) obj;
        return OnDeviceValidationTransformer.d((OnDeviceValidationTransformer) this.owner, type, th);
    }
}
