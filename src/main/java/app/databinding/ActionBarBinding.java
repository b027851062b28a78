/*
 * Gives code typed access to twelve views of one layout: six plain buttons, a close image button,
 * an icon, a Lottie animation view, a title and subtitle, and a pay button. The constructor stores
 * exactly the views it is passed, in parameter order, so a caller that swaps two arguments of the
 * same type gets them swapped in the fields. The static inflate builds a binding for that layout
 * by delegating to ViewDataBinding.inflateInternal with the default DataBindingComponent.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.wallet.button.PayButton;

public abstract class ActionBarBinding extends ViewDataBinding {
    
    public ActionBarBinding(DataBindingComponent bindingComponent, View root, Button primaryButton, ImageButton closeButton, ImageView iconView, LottieAnimationView loadingAnimation, TextView titleView, TextView subtitleView, PayButton payButton, Button secondaryButton, Button tertiaryButton, Button extraButtonA, Button extraButtonB, Button extraButtonC) {
        // The 0 is the local field count, so this binding reserves no observable slots and its
        // subclass has nothing to handle in onFieldChange.
        super(bindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.loadingAnimation = loadingAnimation;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.payButton = payButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.extraButtonA = extraButtonA;
        this.extraButtonB = extraButtonB;
        this.extraButtonC = extraButtonC;
    }
    
    /**
     * All view fields are final and assigned only in the constructor, so an instance stays tied to
     * the one view tree it was built from.
     */
    public final Button primaryButton;
    
    public final ImageButton closeButton;
    
    public final ImageView iconView;
    
    public final LottieAnimationView loadingAnimation;
    
    public final TextView titleView;
    
    public final TextView subtitleView;
    
    public final PayButton payButton;
    
    public final Button secondaryButton;
    
    public final Button tertiaryButton;
    
    public final Button extraButtonA;
    
    public final Button extraButtonB;
    
    public final Button extraButtonC;

    /** Inflates voi_alert_dialog through the app's data-binding mapper. */
    public static ActionBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the inflated root is returned unattached, and root, if non-null,
        // only supplies layout params; with true it is added to root.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.voi_alert_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
