// A stand-in for the Google Pay button of play-services-wallet (com.google.android.gms.wallet.button), not served.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A plain clickable view that holds the options it was initialized with. Declared in a layout
 * (voi_alert_dialog's, fragment_debt_payment's), it takes the layout's attributes, the binding's
 * tag among them.
 */
class PayButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    var options: ButtonOptions? = null
        private set

    fun initialize(options: ButtonOptions) {
        this.options = options
    }
}
