/*
 * Carries one of two deferred composable calls as a Function2: kind 0 draws an icon text button
 * and kind 1 draws the sign-up fields. The field names fit kind 1. For kind 0 the same five slots
 * hold the label, icon, modifier, button state and click handler, each cast back in invoke.
 */
package app.ui.button2;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenState;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.TextFieldController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SignUpContentLambda implements Function2 {
    public final int kind;
    public final Object emailState;
    public final Object signUpState;
    public final Object phoneController;
    public final Object passwordState;
    public final Object fieldController;

    public SignUpContentLambda(String label, ImageVector icon, Modifier.a_2 modifier, ButtonState buttonState, Function0 onClick, int flags) {
        this.kind = 0;
        this.emailState = label;
        this.signUpState = icon;
        this.phoneController = modifier;
        this.passwordState = buttonState;
        this.fieldController = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Any kind other than 0 takes the sign-up branch.
        switch (this.kind) {
            case 0:
                ((Integer) changed).intValue();
                // This branch ignores the caller's changed value beyond unboxing it and passes
                // flags derived from the constant 1.
                FeedbackComposablesKt.IconTextButton((String) this.emailState, (ImageVector) this.signUpState, (Modifier.a_2) this.phoneController, (ButtonState) this.passwordState, (Function0) this.fieldController, (Composer) composer, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            default:
                // Forwards the caller's changed value directly and returns the call's own result
                // rather than Unit.
                return SignUpScreenKt.q((MutableState) this.emailState, (SignUpScreenState) this.signUpState, (PhoneNumberController) this.phoneController, (MutableState) this.passwordState, (TextFieldController) this.fieldController, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Builds the kind 1 form, in which each slot holds what its name says.
     */
    public SignUpContentLambda(MutableState emailState, SignUpScreenState signUpState, PhoneNumberController phoneController, MutableState passwordState, TextFieldController fieldController) {
        this.kind = 1;
        this.emailState = emailState;
        this.signUpState = signUpState;
        this.phoneController = phoneController;
        this.passwordState = passwordState;
        this.fieldController = fieldController;
    }
}
