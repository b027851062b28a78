/*
 * The Builder holds the close-button flag, false unless set; build hands the builder to the
 * private constructor, which copies the flag.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * Settings shared by every screen of the flow.
 */
@Keep
class CommonConfig private constructor(builder: Builder) {

    val isShowCloseButton: Boolean = builder.showCloseButton

    @Keep
    class Builder {
        internal var showCloseButton: Boolean = false

        fun setShowCloseButton(showCloseButton: Boolean): Builder = apply { this.showCloseButton = showCloseButton }

        fun build(): CommonConfig = CommonConfig(this)
    }
}
