/*
 * Holds one reusable composable lambda that draws the filled Close icon, labelled "Close" for
 * accessibility services.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DynamicFormsContainerScreenComposables {
    /**
     * Kept as a val in an object, so every caller gets the same lambda instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close"
        )
    }
}
