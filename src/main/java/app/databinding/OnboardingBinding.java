/*
 * Abstract binding that holds a permission button, seven nested binding fields, title, subtitle
 * and body texts, two images, a check box and a ConstraintLayout. It also holds the
 * ParkingPhotoViewModel that setViewModel() hands to a subclass. The constructor stores each view
 * in a final field and reserves eight observable-field slots.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class OnboardingBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public io.bratavo.voi.onboarding.ParkingPhotoViewModel viewModel;
    public final Button button;
    public final ConstraintLayoutBinding permissionCard;
    public final SummaryBindingBase summaryLayout;
    public final DetailsBindingBase detailsView;
    public final FiveTextBindingBase warningCard;
    public final TextLabelsBinding settingsOverviewCard;
    public final TextLabelsAltBinding settingsStateCard;
    public final TextView titleText;
    public final TextView subtitleText;
    public final CaptionBinding captionLayout;
    public final ImageView iconImage;
    public final ImageView logoImage;
    public final TextView bodyText;
    public final CheckBox checkBox;
    public final ConstraintLayout rootLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public OnboardingBinding(DataBindingComponent bindingComponent, View root, Button permissionButton, ConstraintLayoutBinding permissionCard, SummaryBindingBase summaryLayout, DetailsBindingBase detailsView, FiveTextBindingBase warningCard, TextLabelsBinding settingsOverviewCard, TextLabelsAltBinding settingsStateCard, TextView titleView, TextView subtitleText, CaptionBinding captionLayout, ImageView vehicleImage, ImageView statusImage, TextView descriptionText, CheckBox agreeCheckbox, ConstraintLayout contentLayout) {
        // 8 is the observable-field slot count passed to ViewDataBinding; any slot index a
        // subclass registers must stay below it.
        super(bindingComponent, root, 8);
        // Parameter and field names differ: permissionButton goes to button, titleView to
        // titleText, vehicleImage to iconImage, statusImage to logoImage, descriptionText to
        // bodyText, agreeCheckbox to checkBox and contentLayout to rootLayout. Callers must
        // therefore pass arguments by position.
        this.button = permissionButton;
        this.permissionCard = permissionCard;
        this.summaryLayout = summaryLayout;
        this.detailsView = detailsView;
        this.warningCard = warningCard;
        this.settingsOverviewCard = settingsOverviewCard;
        this.settingsStateCard = settingsStateCard;
        this.titleText = titleView;
        this.subtitleText = subtitleText;
        this.captionLayout = captionLayout;
        this.iconImage = vehicleImage;
        this.logoImage = statusImage;
        this.bodyText = descriptionText;
        this.checkBox = agreeCheckbox;
        this.rootLayout = contentLayout;
    }

    public abstract void setViewModel(io.bratavo.voi.onboarding.ParkingPhotoViewModel viewModel);
}
