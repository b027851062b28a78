/*
 * Gives typed access to eight views: a title, an action button, a check box, three constraint
 * Groups, a Lottie animation view and the root ConstraintLayout. It also holds a
 * HowToParkViewModel in guide. It passes a local field count of 1, which reserves one observable
 * slot. Applying guide to the views is left to the subclass's setGuide.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import io.bratavo.voi.parking.guide.ui.HowToParkViewModel;

public abstract class ParkingGuideBinding extends ViewDataBinding {
    
    public ParkingGuideBinding(DataBindingComponent bindingComponent, View root, TextView titleView, Button actionButton, CheckBox checkBox, Group contentGroup, LottieAnimationView animationView, Group secondaryGroup, ConstraintLayout rootLayout, Group footerGroup) {
        // One local field slot is reserved for an observable the subclass can track and react to
        // in onFieldChange.
        super(bindingComponent, root, 1);
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.contentGroup = contentGroup;
        this.animationView = animationView;
        this.secondaryGroup = secondaryGroup;
        this.rootLayout = rootLayout;
        this.footerGroup = footerGroup;
    }
    
    public final TextView titleView;
    
    public final Button actionButton;
    
    public final CheckBox checkBox;
    
    public final Group contentGroup;
    
    public final LottieAnimationView animationView;
    
    public final Group secondaryGroup;
    
    public final ConstraintLayout rootLayout;
    
    public final Group footerGroup;
    /**
     * Holds no change tracking itself; the subclass's setGuide decides whether a new value
     * triggers a rebind.
     */
    public HowToParkViewModel guide;
    
    public abstract void setGuide(HowToParkViewModel guide);
}
