/*
 * Shows a button with the shared icon and a test tag that calls onDismiss, only while isVisible is
 * true.
 */
package login.phonenumberinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import material.Button2

@Composable
fun ConditionalSnackbarContent(onDismiss: () -> Unit, isVisible: State<Boolean>) {
    // Reading State here makes the button appear or vanish on recomposition.
    if (isVisible.value) {
        Button2.Button(
            onClick = onDismiss,
            modifier = Modifier.testTag(clearPhoneNumberButtonTestTag),
            content = PhoneNumberInputLambdas.iconContent
        )
    }
}
