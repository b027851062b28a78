/*
 * Holds a title and a subtitle TextView plus a nullable PriceComponentItem for one price line. The
 * constructor declares no observed fields. inflate builds the price item layout with the default
 * component.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ride.PriceComponentItem;

// @DC: Abstract binding base for two text views.
public abstract class TwoTextBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Filled by the subclass when setVariable receives id 4. Writing it directly skips the dirty
     * bit and the rebind.
     */
    @Nullable
    public PriceComponentItem itemModel;

    public TwoTextBindingBase(@NonNull DataBindingComponent component,
                              @NonNull View root,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        super(component, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** Inflates item_price_component through the app's data-binding mapper. */
    public static TwoTextBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater's rules; the result is typed as this base.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_price_component, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
