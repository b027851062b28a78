/*
 * Each click calls the owner's onVisibilityToggle with the step and a flag that is true only when
 * the stored view is VISIBLE. The view passed to onClick is ignored.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class ToggleClickListener2 implements View.OnClickListener {

  public final AddressLookupController owner;

  public final Component step;

  public final View view;

  public ToggleClickListener2(AddressLookupController owner, Component step, View view) {
    this.owner = owner;
    this.step = step;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    ((Function2)owner.onVisibilityToggle).invoke(step,(this.view.getVisibility() == View.VISIBLE));
  }
}
