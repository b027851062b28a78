/*
 * Modifier node that computes its insets by combining the incoming WindowInsets with its optional
 * state through CombinedInsets.
 */
package app.compose.layout

import androidx.compose.foundation.layout.WindowInsets

class InsetsAwareNode(var state: InsetsValues? = null): PageRef() {
  public override fun calculateInsets(insets: WindowInsets): WindowInsets {
    val state: InsetsValues? = this.state
    return CombinedInsets(insets, state)
  }
}
