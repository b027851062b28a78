/*
 * Base binding for a two-button layout; the static inflate() builds it from a fixed layout
 * resource using the default binding component.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.bratavo.voi.login.EmailAlreadyPresentViewModel;

/**
 * Holds two buttons. The EmailAlreadyPresentViewModel is applied through setLoginModel in a subclass.
 */
public abstract class LoginButtonsBinding extends ViewDataBinding {

    public static final int bindFlags;

    /**
     * Public, and assigned by subclasses through setLoginModel(); nothing in this class reads it.
     */
    public EmailAlreadyPresentViewModel loginModel;

    public final Button primaryButton;

    public final Button secondaryButton;

    static {
        bindFlags = 0;
    }

    public LoginButtonsBinding(DataBindingComponent bindingComponent, View root, Button button, Button button2) {
        // Zero local fields: this base watches no observable.
        super(bindingComponent, root, 0);
        this.primaryButton = button;
        this.secondaryButton = button2;
    }

    public abstract void setLoginModel(EmailAlreadyPresentViewModel loginModel);

    public static LoginButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic, so its result is returned as this type. attachToRoot decides
        // whether the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_email_already_present, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
