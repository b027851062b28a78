package app.navigation2

import androidx.annotation.DrawableRes

/**
 * A row of the wallet: the default payment method (its logo, name, hint and the help shown for it)
 * or the active ride plan (its name and when it expires or renews).
 */
data class WalletPass(
    val title: String,
    @DrawableRes val drawableRes: Int? = null,
    val name: String? = null,
    val info: String? = null,
    val description2: String? = null,
    val expirationMessage: String? = null,
)
