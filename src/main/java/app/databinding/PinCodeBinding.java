/*
 * Abstract binding for a PIN entry screen. It holds a PinView, its FrameLayout container, a
 * confirm button and an error text, plus the PhoneNumberVerificationViewModel that setViewModel()
 * passes to a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaos.view.PinView;

public abstract class PinCodeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public io.bratavo.voi.login.PhoneNumberVerificationViewModel viewModel;
    public final PinView pinView;
    public final FrameLayout pinContainer;
    public final Button submitButton;
    public final TextView errorText;

    static {
        DEFAULT_VALUE = 0;
    }

    public PinCodeBinding(DataBindingComponent bindingComponent, View root, PinView pinView, FrameLayout pinContainer, Button confirmButton, TextView errorMessage) {
        // Reserves one observable-field slot, so only slot index 0 can be registered.
        super(bindingComponent, root, 1);
        this.pinView = pinView;
        this.pinContainer = pinContainer;
        // confirmButton is stored as submitButton and errorMessage as errorText.
        this.submitButton = confirmButton;
        this.errorText = errorMessage;
    }

    public abstract void setViewModel(io.bratavo.voi.login.PhoneNumberVerificationViewModel viewModel);
}
