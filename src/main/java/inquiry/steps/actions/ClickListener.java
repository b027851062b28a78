/*
 * Forwards each click to the stored action, passing the item's component instead of the clicked
 * view and discarding the action's result.
 */
package inquiry.steps.actions;

import android.view.View;

import items.ComponentItem;

import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {

  public final Function1 action;

  public final ComponentItem item;

  public ClickListener(Function1 action, ComponentItem item) {
    this.action = action;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    action.invoke(item.component);
  }
}
