// A stand-in for the Google Pay button options of play-services-wallet (com.google.android.gms.wallet.button), not served.
package com.google.android.gms.wallet.button

/**
 * The look and the allowed payment methods (a JSON array as text) of a [PayButton].
 */
class ButtonOptions private constructor(
    val buttonType: Int,
    val buttonTheme: Int,
    val cornerRadius: Int,
    val allowedPaymentMethods: String?,
) {
    class Builder internal constructor() {
        private var buttonType = 0
        private var buttonTheme = 0
        private var cornerRadius = 0
        private var allowedPaymentMethods: String? = null

        fun setButtonType(buttonType: Int): Builder = apply { this.buttonType = buttonType }

        fun setButtonTheme(buttonTheme: Int): Builder = apply { this.buttonTheme = buttonTheme }

        fun setCornerRadius(cornerRadius: Int): Builder = apply { this.cornerRadius = cornerRadius }

        fun setAllowedPaymentMethods(allowedPaymentMethods: String): Builder =
            apply { this.allowedPaymentMethods = allowedPaymentMethods }

        fun build(): ButtonOptions = ButtonOptions(buttonType, buttonTheme, cornerRadius, allowedPaymentMethods)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
