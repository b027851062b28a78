// A stand-in for the Google Pay button of play-services-wallet (com.google.android.gms.wallet.button), not served.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A plain clickable view that holds the options it was initialized with.
 */
class PayButton(context: Context) : FrameLayout(context) {
    /** The SDK's constructor for a button declared in a layout (voi_alert_dialog's). */
    constructor(context: Context, attrs: AttributeSet?) : this(context)

    var options: ButtonOptions? = null
        private set

    fun initialize(options: ButtonOptions) {
        this.options = options
    }
}
