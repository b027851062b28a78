package app.databinding;

import Z2.c_2;
import Z2.f_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.bratavo.voi.login.EmailTokenValidationViewModel;

public abstract class LoginStateBinding extends f_2 {
    public final LinearLayout container;
    public final ImageView logo;
    public EmailTokenValidationViewModel loginState;
    public static final int containerIndex = 0;

    public LoginStateBinding(final c_2 bindingComponent, final View root,
        final LinearLayout container,
        final ImageView logo) {
        super(root, 1, bindingComponent);
        this.container = container;
        this.logo = logo;
    }

    /**
     * Implementations must store the model and mark it dirty. Assigning the public loginState
     * field directly marks nothing.
     */
    public abstract void setLoginState(EmailTokenValidationViewModel loginState);

}
