/*
 * On click, calls the owner's onVisibilityToggle callback with the step and whether the stored
 * view, not the clicked one, is VISIBLE at that moment. Both GONE and INVISIBLE pass false.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class ToggleClickListener implements View.OnClickListener {

  public final AddressLookupController owner;

  public final Component step;

  public final View view;

  public ToggleClickListener(AddressLookupController owner, Component step, View view) {
    this.owner = owner;
    this.step = step;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    ((Function2)owner.onVisibilityToggle).invoke(step,(this.view.getVisibility() == View.VISIBLE));
  }
}
