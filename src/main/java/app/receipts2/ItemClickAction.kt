/*
 * Binds one ItemModel to a click handler, so invoking it with no arguments calls onClick with that
 * item.
 */
package app.receipts2

import app.receipts.ItemModel

public class ItemClickAction(
    public val onClick: Function1<ItemModel, Unit>,
    public val item: ItemModel,
) : Function0<Unit> {
  public override operator fun invoke() {
    onClick(item)
  }
}
