/*
 * Shares one click listener among three handlers, with kind choosing the branch and owner and
 * target cast to what that branch expects. Kind 0 passes target to the owner's onPrimaryAction
 * callback. Kind 1 calls QESActivity.I with owner, target text and the clicked view. Any other
 * kind calls DocumentCaptureFragment.q.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureFragment;

import kotlin.jvm.functions.Function1;

public final class DispatchingClickListener implements View.OnClickListener {

  public final int kind;

  public final Object owner;

  public final Object target;

  public DispatchingClickListener(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        ((Function1)((AddressLookupController)owner).onPrimaryAction).invoke(((Component)target));
        return;
      case 1:
        QESActivity.I(((QESActivity)owner),((String)target),view);
        return;
      default:
        DocumentCaptureFragment.q(((BottomSheetDialog)owner),((DocumentCaptureFragment)target),view);
        return;
    }
  }
}
