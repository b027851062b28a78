/*
 * Turns a font resource name into a Compose Font by looking up its identifier among the app's
 * "font" resources, and maps a ResourceFont back to its resource entry name. The companion's
 * resolveFont goes through createFont with no weight. Every call updates the two shared counters,
 * and their parity decides whether a call returns or throws.
 */
package com.telrofen.welcome_sdk.commons.theme

import android.content.Context
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont

class FontResolver(private val context: Context) {
    companion object {
        // Counters that drive the parity checks below.
        private var flowCounter: Int = 0
        private var flowIndex: Int = 1

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun resolveFont(res: FontResolver, fontName: String): Font {
            // Starting from flowCounter 0, step is 101, which is odd, so the first branch is
            // skipped. flowIndex becomes 101, and nextStep is 142, which is even, so the font is
            // returned and flowCounter becomes 14.
            val step = flowCounter + 101
            flowIndex = step % 128
            if (step % 2 == 0) {
                res.createFont(fontName, null)
                throw NullPointerException()
            }
            val regularFont = res.createFont(fontName, null)
            val nextStep = flowIndex + 41
            flowCounter = nextStep % 128
            if (nextStep % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return regularFont
        }
    }

    fun getFontResourceName(font: ResourceFont): String {
        flowIndex = (flowCounter + 65) % 128
        // Resources.getResourceEntryName throws NotFoundException when resId does not name a
        // resource.
        val resourceEntryName = context.resources.getResourceEntryName(font.resId)
        val step = flowIndex + 75
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return resourceEntryName
    }

    @Throws(IllegalArgumentException::class)
    fun createFont(name: String, weight: FontWeight?): Font {
        flowIndex = (flowCounter + 3) % 128
        // getIdentifier returns 0 when the app package has no "font" resource with this name, and
        // that case becomes the IllegalArgumentException below.
        val identifier = context.resources.getIdentifier(name, "font", context.packageName)
        if (identifier == 0) {
            throw IllegalArgumentException(
                "Provided font name [$name] is not resolved in your application resources, verify font names."
            )
        }
        // With a weight, the parity of flowCounter + 95 chooses the font: an even value gives a
        // Normal-style font that drops the weight, and an odd value gives a font with the weight.
        // With no weight, the plain Font(identifier) is used.
        if (weight != null) {
            val step = flowCounter + 95
            flowIndex = step % 128
            if (step % 2 == 0) {
                return Font(identifier, style = FontStyle.Normal)
            }
            return Font(identifier, weight)
        }
        return Font(identifier)
    }
}
