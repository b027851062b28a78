/*
 * Provides a shared composable that draws the rounded shield drawable with no accessibility
 * description, tinted with the theme's primary icon colour. SolvaRenScreen uses it as its close
 * button content.
 */
package app.ui.payments

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.theme3.ThemedSurface

object PaymentIconContent {
    val content: @Composable (() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.rounded_shield_24),
                contentDescription = null,
                tint = ThemedSurface.ColorsLocal.current.content.icon.primary,
            )
        }
}
