/*
 * Declares the binding base for a layout holding a submit button, an EditText code field and a
 * frame container, kept as final fields. It also holds an EmailVerificationCodeInputViewModel in
 * mLoginState, which concrete subclasses set through the abstract setLoginState.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import io.bratavo.voi.login.EmailVerificationCodeInputViewModel;

public abstract class LoginButtonBinding extends ViewDataBinding {

    public static final int VIEW_TYPE_PLACEHOLDER = 0;

    public final Button submitButton;

    public final EditText codeField;

    public final FrameLayout frameContainer;

    public EmailVerificationCodeInputViewModel mLoginState;

    public LoginButtonBinding(DataBindingComponent _bindingComponent, View _root, Button submitButton, EditText codeField, FrameLayout frameContainer) {
        // One observed local field slot is reserved here, unlike the container bindings, which
        // pass zero.
        super(_bindingComponent, _root, 1);
        this.submitButton = submitButton;
        this.codeField = codeField;
        this.frameContainer = frameContainer;
    }

    public abstract void setLoginState(EmailVerificationCodeInputViewModel loginState);
}
