/*
 * Shares one click listener between two handlers selected by kind, casting owner and target for
 * that branch. Kind 0 passes target to the owner's onSecondaryAction callback. Every other kind
 * calls HostedWebModuleFragment.p with the owner fragment, the target layout binding and the
 * clicked view.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;

import android.view.View;

import com.ixsafen.android.sdk.capture.databinding.IxsafenHostedWebModuleFragmentLayoutBinding;
import com.ixsafen.hosted.web.module.HostedWebModuleFragment;

import kotlin.jvm.functions.Function1;

public final class DispatchingClickListener2 implements View.OnClickListener {

  public final int kind;

  public final Object owner;

  public final Object target;

  public DispatchingClickListener2(int kind, Object owner, Object target) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        ((Function1)((AddressLookupController)owner).onSecondaryAction).invoke(((Component)target));
        return;
      default:
        HostedWebModuleFragment.p(((HostedWebModuleFragment)owner),((IxsafenHostedWebModuleFragmentLayoutBinding)target),view);
        return;
    }
  }
}
