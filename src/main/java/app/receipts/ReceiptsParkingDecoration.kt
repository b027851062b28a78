/*
 * Holds a titled decoration with two colour values, an optional painter and a content scale, and
 * compares all five fields for equality and hashing. The two colours go through Color.c for
 * equality and Color.i for text, not the raw Long.
 */
package app.receipts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.format.MessageFormatter
import app.ui.theme.Colors

class ReceiptsParkingDecoration(
    val title: String,
    val color: Long,
    val icon: Painter?,
    val contentScale: ContentScale,
    val backgroundColor: Long
) {
    /**
     * Builds a decoration with no icon, the ContentScale.Companion.e scale and Colors.lightGray as
     * the background.
     */
    constructor(title: String, color: Long) : this(title, color, null, ContentScale.Companion.e, Colors.lightGray)

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is ReceiptsParkingDecoration &&
                    title == other.title &&
                    Color.c(color, other.color) &&
                    icon == other.icon &&
                    contentScale == other.contentScale &&
                    Color.c(backgroundColor, other.backgroundColor)
        } else {
            true
        }
    }

    /**
     * Mixes every field with multiplier 31, and a null icon counts as 0, so two equal decorations
     * always produce equal hashes.
     */
    override fun hashCode(): Int {
        return backgroundColor.hashCode() + 31 * (contentScale.hashCode() +
                (MessageFormatter.combineLong(title.hashCode() * 31, 31, color) +
                (icon?.hashCode() ?: 0)) * 31)
    }

    override fun toString(): String {
        return "ReceiptsParkingDecoration(title=$title, color=${Color.i(color)}, icon=$icon, contentScale=$contentScale, backgroundColor=${Color.i(backgroundColor)})"
    }
}
