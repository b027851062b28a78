/*
 * Holds ready-made composable lambdas for the scanner screen. They cover a help icon, an empty
 * black full-width box for animated-visibility content, two payment panels that differ only in the
 * payment-option flag, and a code entry field. Because they are vals on an object, each lambda is
 * created once and reused.
 */
package app.camera3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import app.ui.lambdas.SwitchFunction1Mapper
import app.ui.theme.Colors

object ScannerComposables {
    val helpIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.mappin_globe_circle_badge_solid
            ),
            contentDescription = "Help Button"
        )
    }

    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(1.0f).background(
                color = Colors.black,
                shape = RectangleShape
            ),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false,
            content = {}
        )
    }

    val defaultTextFieldLambda: @Composable () -> Unit = {
        ScanPaymentPanel()
    }

    val errorTextFieldLambda: @Composable () -> Unit = {
        ScanPaymentPanel(
            canPayWithApplePay = true
        )
    }

    /**
     * The field gets the fixed code "AB" and no error message. The remember call keeps one
     * SwitchFunction1Mapper across recompositions instead of building a new change handler each
     * time.
     */
    val codeInputLambda: @Composable () -> Unit = {
        CodeEntryField(
            code = "AB",
            onCodeChange = remember { SwitchFunction1Mapper(5) },
            errorMessage = null
        )
    }
}
