/*
 * Gives typed access to eight views of a layout: a Lottie animation, three buttons, two constraint
 * Groups, a FrameLayout container and a message text. It also holds a LoginResolutionViewModel in
 * loginState. Unlike most bindings here, it passes a local field count of 1 to ViewDataBinding and
 * so reserves one observable slot. How that state reaches the views is left to the subclass
 * through setLoginState.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import io.bratavo.voi.login.LoginResolutionViewModel;

public abstract class LoginBinding2 extends ViewDataBinding {
    
    public LoginBinding2(DataBindingComponent bindingComponent, View root, LottieAnimationView animationView, Button primaryButton, Group formGroup, Button secondaryButton, Group footerGroup, Button tertiaryButton, FrameLayout container, TextView messageView) {
        // One local field slot is reserved, so a subclass can register an observable there and
        // receive its changes in onFieldChange.
        super(bindingComponent, root, 1);
        this.animationView = animationView;
        this.primaryButton = primaryButton;
        this.formGroup = formGroup;
        this.secondaryButton = secondaryButton;
        this.footerGroup = footerGroup;
        this.tertiaryButton = tertiaryButton;
        this.container = container;
        this.messageView = messageView;
    }
    
    public final LottieAnimationView animationView;
    
    public final Button primaryButton;
    
    public final Group formGroup;
    
    public final Button secondaryButton;
    
    public final Group footerGroup;
    
    public final Button tertiaryButton;
    
    public final FrameLayout container;
    
    public final TextView messageView;
    /**
     * A plain field with no change tracking of its own; any dirty marking depends on the
     * subclass's setLoginState.
     */
    public LoginResolutionViewModel loginState;
    
    public abstract void setLoginState(LoginResolutionViewModel loginState);
}
