package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;

import io.bratavo.voi.login.CodeVerificationViewModel;

/**
 * Holds two buttons. The CodeVerificationViewModel is applied through setLoginModel in a subclass.
 */
public abstract class LoginButtonsBinding extends ViewDataBinding {

    public static final int bindFlags;

    public CodeVerificationViewModel mLoginModel;

    public final Button primaryButton;

    public final Button secondaryButton;

    static {
        bindFlags = 0;
    }

    /**
     * The first button becomes primaryButton and the second secondaryButton.
     */
    public LoginButtonsBinding(DataBindingComponent bindingComponent, View root, Button button, Button button2) {
        super(bindingComponent, root, 0);
        this.primaryButton = button;
        this.secondaryButton = button2;
    }

    public abstract void setLoginModel(CodeVerificationViewModel loginModel);
}
