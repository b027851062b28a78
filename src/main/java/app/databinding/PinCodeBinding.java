package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaos.view.PinView;

/**
 * Abstract binding for the PhoneNumberVerificationViewModel layout, holding the PinView and its
 * container.
 */
public abstract class PinCodeBinding extends Z2.f_2 {

    public static final int DEFAULT_VALUE;
    public io.bratavo.voi.login.PhoneNumberVerificationViewModel viewModel;
    public final PinView pinView;
    public final FrameLayout pinContainer;
    public final Button submitButton;
    public final TextView errorText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * confirmButton is stored as submitButton, and errorMessage as errorText.
     */
    public PinCodeBinding(Z2.c_2 bindingComponent, View root, PinView pinView, FrameLayout pinContainer, Button confirmButton, TextView errorMessage) {
        super(root, 1, bindingComponent);
        this.pinView = pinView;
        this.pinContainer = pinContainer;
        this.submitButton = confirmButton;
        this.errorText = errorMessage;
    }

    public abstract void setViewModel(io.bratavo.voi.login.PhoneNumberVerificationViewModel viewModel);
}
