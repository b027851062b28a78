/*
 * Holds the views of one ride prerequisite row: a title, two icons, a description and a footer. It
 * also carries two nullable slots, one for the step shown and one for the screen's
 * PrerequisitesViewModel. The constructor only stores views. inflate builds the row layout with
 * the default component.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel;
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel.RidePrerequisiteStep;

// @DC: Binding base for a single ride prerequisite item.
public abstract class PrerequisiteItemBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    public final TextView titleText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView descriptionText;
    public final TextView footerText;

    /**
     * Both are public fields with no setter and no dirty tracking in this base. Writing them
     * directly does not schedule a rebind.
     */
    @Nullable
    public RidePrerequisiteStep stepItem;
    @Nullable
    public PrerequisitesViewModel viewModel;

    public PrerequisiteItemBindingBase(@NonNull DataBindingComponent component, View root, @NonNull TextView titleText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView descriptionText, @NonNull TextView footerText) {
        // 0 observed local fields, so this row binding registers nothing that could trigger a
        // rebind by itself.
        super(component, root, 0);
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    /** Inflates item_ride_prerequisite through the app's data-binding mapper. */
    public static PrerequisiteItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_ride_prerequisite, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
