/*
 * Describes an InsetsAwareNode for a modifier chain. create builds a node that holds status,
 * update passes a changed status to an existing node, and the inspector lambda fills debugging
 * properties.
 */
package app.compose.layout

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class InspectableNodeElement(
  val status: InsetsValues,
  val orientation: (InspectorInfo) -> Unit,
): ModifierNodeElement<InsetsAwareNode>() {
  public override fun create(): InsetsAwareNode {
    val node: InsetsAwareNode = InsetsAwareNode()
    node.state = status
    return node
  }

  public override fun update(node: InsetsAwareNode): Unit {
    val otherStatus: InsetsValues? = node.state
    // The comparison skips invalidateInsets when status is unchanged, so equal values trigger no
    // recalculation.
    if (status != otherStatus) {
      node.state = status
      node.invalidateInsets()
    }
  }

  override fun InspectorInfo.inspectableProperties(): Unit {
    orientation.invoke(this)
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InspectableNodeElement) return false
    // Equality and the hash code use only status and ignore the inspector lambda.
    return other.status == status
  }

  public override fun hashCode(): Int = status.hashCode()
}
