/*
 * Component owning a mutable child list that can return a group for new children.
 */
package app.inquiry.components

sealed interface GroupComponent : Component {
    val children: MutableList<Component>

    fun withChildren(children: List<Component>): GroupComponent
}
