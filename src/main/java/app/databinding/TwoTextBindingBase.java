package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ride.PriceComponentItem;

// @DC: Abstract binding base for two text views.
public abstract class TwoTextBindingBase extends Z2.f_2 {

    public static final int defaultVariant = 0;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stays null until set. TwoTextBinding assigns it only through variable id 4.
     */
    @Nullable
    public PriceComponentItem itemModel;

    public TwoTextBindingBase(@NonNull Z2.c_2 component,
                              @NonNull View root,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        super(root, 0, component);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
