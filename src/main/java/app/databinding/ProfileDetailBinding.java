/*
 * Base binding for a profile detail layout. It exposes a button, three TextViews and two
 * containers, and leaves applying a ProfileModel to the subclass's setProfileModel().
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.profile.ProfileModel;

public abstract class ProfileDetailBinding extends ViewDataBinding {
    public static final int bindFlags;

    public ProfileModel mProfileModel;

    public final Button actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    public final ConstraintLayout contentLayout;

    public final TextView footerView;

    public final FrameLayout frameContainer;

    static {
        bindFlags = 0;
    }

    /**
     * Views are assigned by argument position, so callers must pass them in the declared order.
     */
    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Button actionButton, TextView titleView, TextView subtitleView, ConstraintLayout contentLayout, TextView footerView, FrameLayout frameContainer) {
        // One local field lets a subclass register a single observed object under local field id
        // 0.
        super(bindingComponent, root, 1);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.frameContainer = frameContainer;
    }

    public abstract void setProfileModel(ProfileModel profileModel);
}
