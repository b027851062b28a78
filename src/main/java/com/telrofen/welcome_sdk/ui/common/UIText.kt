/*
 * Models UI text as a literal string, a formatted string resource or a plural resource, and
 * resolves it to a String during composition. asString dispatches on the sealed subtype, and both
 * resource branches read the current Compose resources, so it can only run inside a composable.
 */
package com.telrofen.welcome_sdk.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import java.util.Random

sealed class UIText {

    class StringResource(val resId: Int, vararg val args: Any) : UIText() {
        companion object {
            @JvmField
            var seed = 0

            @JvmField
            var seedCounter = 0

            /**
             * Returns the cached seed. A new random seed is drawn on the first call
             * and then once every 5806822 calls.
             */
            @JvmStatic
            fun nextRandomSeed() = if (seedCounter++ % 5806822 == 0) {
                Random().nextInt(566598097).also { seed = it }
            } else {
                seed
            }
        }
    }

    data class Dynamic(val value: String) : UIText()

    class PluralResource(val resId: Int, val quantity: Int, vararg val args: Any) : UIText()


    @Composable
    fun asString(): String {
        return when (this) {

            is StringResource -> {
                stringResource(resId, *args)
            }

            is PluralResource -> {
                // Quantity only selects the plural form; it fills a placeholder only if it is also
                // passed in args.
                LocalResources.current.getQuantityString(resId, quantity, *args)
            }

            is Dynamic -> {
                this.value
            }
        }
    }

}
