/*
 * Holds one target object whose run() performs one of five actions chosen by mode. It either shows
 * the soft keyboard for a View, detaches a stored observer from its LiveData, or calls a static
 * method on the target for mode 2, mode 3 and any other value.
 */
package ui.listeners;

import observers.ObserverAdapter;
import observers.ObserverHolder;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.room.I_2;

import com.adjust.sdk.ActivityHandler;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DispatchRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run(){
        switch (this.mode) {
            case 0:
                View view = (View) this.target;
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                // If the input_method system service is unavailable, nothing happens.
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(view, 1);
                    return;
                }
                return;
            case 1:
                ObserverHolder observerHolder = (ObserverHolder) this.target;
                ObserverAdapter observerAdapter = observerHolder.observer;
                // The observer is removed only if one was stored; with none, the holder's LiveData
                // is left untouched.
                if (observerAdapter != null) {
                    observerHolder.liveData.removeObserver(observerAdapter);
                    return;
                }
                return;
            case 2:
                I_2.a((I_2) this.target);
                return;
            case 3:
                ActivityHandler.b((ActivityHandler) this.target);
                return;
            default:
                SelfiePresenter.b0((SelfiePresenter) this.target);
        }
    }
}
