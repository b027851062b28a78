/*
 * Parcelable footer group whose withChildren returns a copy with only the children replaced,
 * keeping name, firstBelowTheFoldChildIndex and lastValueUpdateTs.
 */
package app.inquiry.components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A footer containing child components. */
@Parcelize
internal data class FooterComponent(
    override val name: String,
    override val children: List<Component>,
    val firstBelowTheFoldChildIndex: Int?,
    override val lastValueUpdateTs: Long
) : Component, GroupComponent, Parcelable {

    override fun withChildren(newChildren: List<Component>): GroupComponent = copy(children = newChildren)
}
