/*
 * Abstract binding for one onboarding list row: a title text, an icon, a description text and a
 * divider view, plus the AreaOnboardingItem a subclass binds into them. The 0 passed to
 * ViewDataBinding reserves no observable-field slots.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class OnboardingItemBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setVariable(); a null item makes that pass bind 0 for every
     * resource and hide the divider.
     */
    public io.bratavo.voi.onboarding.AreaOnboardingViewModel.AreaOnboardingItem viewModel;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView descriptionText;
    public final View divider;

    public OnboardingItemBinding(DataBindingComponent bindingComponent, View root, TextView titleView, ImageView iconImage, TextView descriptionText, View divider) {
        super(bindingComponent, root, 0);
        // titleView is stored as titleText.
        this.titleText = titleView;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }

    /** Inflates item_areas_onboarding through the app's data-binding mapper. */
    public static OnboardingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_areas_onboarding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
