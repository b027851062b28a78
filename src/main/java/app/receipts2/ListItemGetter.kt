package app.receipts2

public class ListItemGetter(
    public val items: List<*>,
) : Function1<Int, Any?> {
  // Reads the item at the index and always yields null.
  public override operator fun invoke(index: Int): Any? {
    // get still throws IndexOutOfBoundsException for an index outside the list.
    items.get(index)
    return null
  }
}
