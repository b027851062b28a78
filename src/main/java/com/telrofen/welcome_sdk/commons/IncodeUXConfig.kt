package com.telrofen.welcome_sdk.commons

import androidx.annotation.Keep

/** Where the module screens put their close button. */
@Keep
enum class CloseButtonPosition { TOP_LEFT, TOP_RIGHT }

/** Where the capture screens put their help button. */
@Keep
enum class HelpButtonPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT;

    val isTopPosition: Boolean get() = this != BOTTOM_RIGHT

    val isBottomPosition: Boolean get() = this == BOTTOM_RIGHT
}

/** How the module screens align their headers. */
@Keep
enum class HeaderAlignment { START, CENTER, END }

/**
 * How the module screens lay out their controls: where the close and help buttons sit.
 */
@Keep
class IncodeUXConfig private constructor(builder: Builder) {

    val closeButtonPosition: CloseButtonPosition = builder.closeButtonPosition

    val helpButtonPosition: HelpButtonPosition = builder.helpButtonPosition

    @Keep
    class Builder {
        internal var closeButtonPosition = CloseButtonPosition.TOP_LEFT
        internal var helpButtonPosition = HelpButtonPosition.TOP_RIGHT

        fun setCloseButtonPosition(position: CloseButtonPosition): Builder = apply { closeButtonPosition = position }

        fun setHelpButtonPosition(position: HelpButtonPosition): Builder = apply { helpButtonPosition = position }

        fun build(): IncodeUXConfig = IncodeUXConfig(this)
    }
}
