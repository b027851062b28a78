/*
 * Packages one deferred action as a Runnable: the constructor stores a target and an integer kind,
 * and run() casts the target to the type that kind expects and performs one operation on it. Kind
 * 0 completes and clears the pending completer of a Camera2ControlState; ActiveStateUpdater and
 * DispatchTask schedule it once the camera controller's future finishes. Other kinds report a
 * credential error to a callback, set an atomic flag, close a QR scan screen, post presenter work
 * to the UI thread, or start an animator set, among others. The kind must match the target's
 * runtime type, or run() fails with a ClassCastException.
 */
package app.camera.control;

import adapters.ResolvedFeature;

import app.platform.compat.ErrorCallback;

import android.animation.AnimatorSet;

import androidx.camera.video.VideoCapture;
import androidx.camera.viewfinder.ViewfinderSurfaceRequest;
import androidx.compose.material.ripple.RippleHostView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException;
import androidx.fragment.app.D_2;

import com.airbnb.lottie.LottieCompositionFactory;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanActivity;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.widget.IxsafenButton;
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.Pi2DotsTabIndicator;

import scanning.ScanFlowController;
import scanui.ScanScreenPresenter;
import viewfinderlog.ViewfinderLogger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipInputStream;

public final class ActionTask implements Runnable {
    /**
     * Picks the branch in run(); values 0 to 11 have their own case and any other value falls
     * through to the default animation case.
     */
    public final int kind;
    /**
     * Receiver of the action; its required type depends on kind, so it is held as Object.
     */
    public final Object target;

    /**
     * Argument order is target then kind, the reverse of DispatchTask, which takes kind first.
     */
    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Camera2ControlState state = (Camera2ControlState) target;
                // Completing with null signals success to whoever holds the matching future.
                // Clearing the field afterwards means a later cancellation in ActiveStateUpdater
                // or DispatchTask finds nothing to fail, and a second run of this task does
                // nothing.
                CallbackToFutureAdapter.Completer<Void> completer = state.completer;
                if (completer != null) {
                    completer.set(null);
                    state.completer = null;
                }
                return;
            }
            case 1:
                ((Pi2DotsTabIndicator) target).b();
                return;
            case 2: {
                // The error is built here rather than passed in, so this case needs only the
                // callback as its target.
                CreateCredentialProviderConfigurationException e = new CreateCredentialProviderConfigurationException("createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added");
                ((ErrorCallback) target).onError(e);
                return;
            }
            case 3:
                RippleHostView.a((RippleHostView) target);
                return;
            case 4: {
                ViewfinderSurfaceRequest request = (ViewfinderSurfaceRequest) target;
                Objects.toString(request.b);
                ViewfinderLogger.log(3, "ViewfinderSurfaceRequest");
                request.i.cancel(true);
                return;
            }
            case 5:
                D_2.c((ArrayList) target, 4);
                return;
            case 6:
                ((AtomicBoolean) target).set(true);
                return;
            case 7:
                LottieCompositionFactory.b((ZipInputStream) target);
                return;
            case 8:
                ((QRCodeScanActivity) target).closeScreen();
                return;
            case 9:
                ConfirmationStepButtons.c((IxsafenButton) target);
                return;
            case 10:
                ((VideoCapture) target).t();
                return;
            case 11: {
                ScanFlowController controller = (ScanFlowController) target;
                // The shared branch counters decide which path runs; an even result throws.
                int seed = ScanFlowController.branchSeed;
                int low = seed & 0x29;
                int next = ((seed ^ 0x29 | low) << 1) - ~-((seed | 0x29) & ~low) - 1;
                ScanFlowController.branchState = next % 128;
                if (next % 2 == 0) {
                    // Both branches fetch the presenter and post a ResolvedFeature of kind 7 for
                    // it on the activity's UI thread.
                    ScanScreenPresenter presenter = controller.presenterProvider.get();
                    presenter.activityRef.get().runOnUiThread(new ResolvedFeature(presenter, 7));
                    throw null;
                }
                ScanScreenPresenter presenter = controller.presenterProvider.get();
                presenter.activityRef.get().runOnUiThread(new ResolvedFeature(presenter, 7));
                int state = ScanFlowController.branchState;
                int mask = state & 0x4f;
                int value = mask - ~(state ^ 0x4f | mask) - 1;
                ScanFlowController.branchSeed = value % 128;
                if (value % 2 != 0) {
                    throw null;
                }
                return;
            }
            default: {
                // Reached for any kind outside 0 to 11.
                com.google.android.material.search.e_2 animationHelper = (com.google.android.material.search.e_2) target;
                AnimatorSet set = animationHelper.d(true);
                // The listener, bound to the same helper, is attached before start(), so it is in
                // place before the set can begin running.
                set.addListener(new com.google.android.material.search.a_2(animationHelper));
                set.start();
                return;
            }
        }
    }
}
