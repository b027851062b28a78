package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row binding for one AreaOnboardingItem. The item is assigned by OnboardingItemBindingImpl
 * through variable id 4. titleView is stored as titleText.
 */
public abstract class OnboardingItemBinding extends Z2.f_2 {

    public io.bratavo.voi.onboarding.AreaOnboardingViewModel.AreaOnboardingItem viewModel;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView descriptionText;
    public final View divider;

    public OnboardingItemBinding(Z2.c_2 bindingComponent, View root, TextView titleView, ImageView iconImage, TextView descriptionText, View divider) {
        super(root, 0, bindingComponent);
        this.titleText = titleView;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }
}
