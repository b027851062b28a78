/*
 * Holds composable preview lambdas: a check icon, the ConfirmPhoneNumber form fed a masked number
 * and three remembered callback objects, and that form wrapped in Surface2.
 */
package app.login.linkemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.deferred.ConfigFactorySupplier
import app.deferred.InitLambda
import app.deferred.StorageFactorySupplier
import material.Icon
import material.Surface2

internal object IconPreviews {
    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val imagePreview: @Composable () -> Unit =
        {
            Icon(
                icon = painterResource(R.drawable.ic_check),
                contentDescription = null
            )
        }

    /**
     * The callbacks are passed by position, so their order must match ConfirmPhoneNumber's
     * parameter order; remember builds each once.
     */
    val phoneFormPreview: @Composable () -> Unit =
        {
            ConfirmPhoneNumber(
                "+46 07****0000",
                remember {
                    ConfigFactorySupplier(17)
                },
                remember {
                    InitLambda(16)
                },
                remember {
                    StorageFactorySupplier(13)
                })
        }

    val scaffoldPreview: @Composable () -> Unit =
        {
            Surface2(retainContent = phoneFormPreview)
        }
}
