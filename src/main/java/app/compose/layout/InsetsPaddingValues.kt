/*
 * Exposes window insets as padding values. Each getter reads one inset side in pixels and converts
 * it to dp with the stored density on every call, so the padding follows whatever the insets
 * report at that moment.
 */
package app.compose.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * [PaddingValues] that read each side from [insets], converted to dp with [density].
 *
 * @see InsetsPaddingLayout
 */
class InsetsPaddingValues(
    private val insets: WindowInsets,
    private val density: Density,
) : PaddingValues {
    override fun a(): Dp =
        with(density) { insets.c(density).toDp() }

    /**
     * The two direction-aware getters pass the layout direction on to the insets, so the side they
     * read can depend on it.
     */
    override fun b(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.d(density, layoutDirection).toDp() }

    override fun c(layoutDirection: LayoutDirection): Dp =
        with(density) { insets.b(density, layoutDirection).toDp() }

    override fun d(): Dp =
        with(density) { insets.a(density).toDp() }

    /**
     * Instances are equal only when both the insets and the density are equal, which matches the
     * two fields hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false
        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        return insets.hashCode() * 31 + density.hashCode()
    }

    override fun toString(): String =
        "InsetsPaddingValues(insets=$insets, density=$density)"
}
