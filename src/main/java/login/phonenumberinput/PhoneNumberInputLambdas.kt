/*
 * Holds reusable composable lambdas for the phone number input screen: a themed title, an icon
 * image, and a full screen built from fixed state and callback objects.
 */
package login.phonenumberinput

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.actions3.LazyValueSupplier
import app.deferred.InitLambda
import app.deferred.LazyInitSupplier
import app.deferred.NumberUpdateAction
import app.functions.MappingFunction
import app.login.CountryData
import app.login.PhoneNumber
import app.dorlenex.StringResources
import app.ui.tooltip.AppTheme
import material.MaterialText

object PhoneNumberInputLambdas {

    /**
     * Reads h2 from the current theme composition local, so the title follows whatever theme is
     * provided above it.
     */
    val titleContent: @Composable () -> Unit = {
        MaterialText.Text(
            text = StringResources.stringResource(app.common.R.string.phone_number_input_screen_title),
            style = AppTheme.LocalTheme.current.h2
        )
    }

    /**
     * contentDescription is null, so accessibility services treat the image as decorative;
     * ConditionalSnackbarContent also uses this icon as its button content.
     */
    val iconContent: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(app.common.R.drawable.ic_privacy),
            contentDescription = null
        )
    }

    /**
     * Starts from an empty number with CountryData("es","es"); remember keeps each callback
     * instance across recompositions.
     */
    val screenContent: @Composable () -> Unit = {
        val phoneNumberState = PhoneNumberInputViewModel.PhoneNumberState(PhoneNumber(CountryData("es","es"), ""))
        PhoneNumberInputContent(
            phoneNumberState = phoneNumberState,
            onCloseClicked = remember { InitLambda(24) },
            onNumberUpdated = remember { NumberUpdateAction(21) },
            onContinueClicked = remember { MappingFunction(18) },
            onPhoneNumberDetailsUpdated = remember { LazyValueSupplier(26) },
            onClearPhoneNumberClicked = remember { BaseFeature(0) },
            setFocusEffectSuspend = remember { LazyInitSupplier(26) }
        )
    }
}
