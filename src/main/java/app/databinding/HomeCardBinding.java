/*
 * Abstract binding for a home vehicle card. It holds the card's title, icon, badge container,
 * badge icon, subtitle and inner ConstraintLayout, plus the card item and click handler that
 * subclasses set through the two abstract setters.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.home.HomeCards;

public abstract class HomeCardBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView icon;
    public final LinearLayout badgeContainer;
    public final ImageView badgeIcon;
    public final TextView subtitle;
    /**
     * This is the ConstraintLayout passed in as root1, which is separate from the root view handed
     * to the superclass.
     */
    public final ConstraintLayout root;
    public HomeCards.VehicleUiInfo cardItem;
    public View.OnClickListener clickHandler;

    public HomeCardBinding(final DataBindingComponent bindingComponent, final View root,
        final TextView title,
        final ImageView icon,
        final LinearLayout badgeContainer,
        final ImageView badgeIcon,
        final TextView subtitle,
        final ConstraintLayout root1) {
        // The zero means ViewDataBinding observes no local fields for this binding.
        super(bindingComponent, root, 0);
        this.title = title;
        this.icon = icon;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
        this.subtitle = subtitle;
        this.root = root1;
    }

    public abstract void setCardItem(HomeCards.VehicleUiInfo cardItem);

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
