package toast

import androidx.compose.ui.graphics.Color
import app.R

/**
 * Equality comes from color alone, and hashCode adds only the constant drawable, so it stays
 * consistent with equals.
 */
data class ToastIcon(
    val color: Color,
) {
    // The drawable is always the same; it only shows up in hashCode and toString.
    override fun hashCode(): Int = R.drawable.check_circle.hashCode() * 31 + color.hashCode()

    override fun toString(): String = "ToastIcon(resId=${R.drawable.check_circle}, color=$color)"
}
