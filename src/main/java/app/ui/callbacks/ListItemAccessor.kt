package app.ui.callbacks

/**
 * List item accessor - references items[index] and yields no content type
 */
public class ListItemAccessor(private val items: List<Any?>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    // An out-of-range index still throws here before null is returned.
    items[index]
    return null
  }
}
