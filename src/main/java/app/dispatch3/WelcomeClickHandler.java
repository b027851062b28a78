/*
 * Turns one integer action code into a click behaviour, casting the stored receiver to the type
 * that code expects. Code 0 runs a primary callback, code 2 navigates through the receiver's state
 * holder, and code 9 runs a dialog callback and then dismisses the dialog. The default plays a
 * short scale animation on an error view. The remaining codes delegate to static methods on the
 * receiver's class with the clicked view.
 */
package app.dispatch3;

import inquiry.steps.actions.ViewBinderInput;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.telrofen.welcome_sdk.ui.document_scan.SelectDocumentSourceActivity;
import com.telrofen.welcome_sdk.ui.permissions.PermissionsMandatoryDialog;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormActivity;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialFrontActivity;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureFragment;
import com.ixsafen.android.sdk.capture.ui.welcome.WelcomeFragment;

import io.bratavo.voi.util.VoiAlertDialog;
import io.bratavo.voi.view.NetworkAndServerErrorView;

import app.connection.ActionHolder;

import app.ui.support.DependencyFactory;
import app.ui.support.ErrorViewAnimationListener;

public final class WelcomeClickHandler implements View.OnClickListener {
  public final int action;

  public final Object receiver;

  public WelcomeClickHandler(Object receiver, int action) {
    this.action = action;
    this.receiver = receiver;
  }

  @Override
  public final void onClick(View v) {
    final Object receiver = this.receiver;
    switch (action) {
      case 0 -> {
        ((ActionHolder.ActionHolderCallbacks) receiver).primaryAction.invoke();
        return;
      }
      case 1 -> SignatureFormActivity.G((SignatureFormActivity) receiver, v);
      case 2 -> ((ViewBinderInput) receiver).getStateHolder().navigator.navigate();
      case 3 -> SelectDocumentSourceActivity.H((SelectDocumentSourceActivity) receiver, v);
      case 4 -> PermissionsMandatoryDialog.o((PermissionsMandatoryDialog) receiver, v);
      case 5 -> TutorialFrontActivity.F((TutorialFrontActivity) receiver, v);
      case 6 -> ConfirmationStepButtons.l((ConfirmationStepButtons) receiver, v);
      case 7 -> LivenessCaptureFragment.u((LivenessCaptureFragment) receiver, v);
      case 8 -> WelcomeFragment.o((WelcomeFragment) receiver, v);
      case 9 -> {
        VoiAlertDialog dialog = (VoiAlertDialog) receiver;
        // The callback runs before dismiss, so the dialog is still showing while it runs.
        dialog.onQuinaryClick.invoke();
        dialog.dismiss();
        return;
      }
      default -> {
        int DEFAULT_VALUE = NetworkAndServerErrorView.DEFAULT_VALUE;
        final NetworkAndServerErrorView errorView = (NetworkAndServerErrorView) receiver;

        // Used only by the animation listener below, together with the error view.
        DependencyFactory patternAnimation = new DependencyFactory(errorView, 0);

        // Shrink to 90% and back once as press feedback
        Animation scaleAnimation = new ScaleAnimation(
                1.0f, 0.90f,
                1.0f, 0.90f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each pass lasts 100 ms; with one reverse repeat the view shrinks for 100 ms and grows
        // back for 100 ms, 200 ms in all.
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        // The listener is attached before startAnimation, so no animation callback is missed.
        scaleAnimation.setAnimationListener(new ErrorViewAnimationListener(errorView, patternAnimation));

        // The animation runs on the binding's animated view, not on the clicked view v.
        errorView.binding.animatedView.startAnimation(scaleAnimation);
      }
    }
  }
}
