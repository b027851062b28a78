/*
 * Abstract binding for the email token validation layout. It holds the layout's container and logo
 * and the EmailTokenValidationViewModel that subclasses set through setLoginState; inflate builds
 * it with the default data-binding component.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.bratavo.voi.login.EmailTokenValidationViewModel;

public abstract class LoginStateBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView logo;
    public EmailTokenValidationViewModel loginState;
    public static final int containerIndex = 0;

    public LoginStateBinding(final DataBindingComponent bindingComponent, final View root,
        final LinearLayout container,
        final ImageView logo) {
        // The 1 reserves one observable local field slot in ViewDataBinding.
        super(bindingComponent, root, 1);
        this.container = container;
        this.logo = logo;
    }

    public abstract void setLoginState(EmailTokenValidationViewModel loginState);

    public static LoginStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is returned as LoginStateBinding, so this layout must map to a subclass of
        // it.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_email_token_validation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
