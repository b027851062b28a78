/*
 * Holds the views of an info dialog with an opt-out check box: a title, a subtitle, an image
 * action button, the check box and a confirm button, plus one observable local field reserved for
 * subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import io.bratavo.voi.ride.InfoWithOptOutViewModel;

/**
 * Base for the opt-out info dialog (dialog_with_opt_out). ride, its view model, is its only variable and is set through the abstract setRide.
 */
public abstract class RideItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final CheckBox checkBox;
    public final Button confirmButton;
    public final ImageButton actionButton;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Starts null; this class never assigns it.
     */
    public InfoWithOptOutViewModel ride;

    /**
     * Argument order differs from field order: the image button comes first and the title third,
     * so callers must pass the views exactly in this order.
     */
    public RideItemBinding(DataBindingComponent bindingComponent, View view, ImageButton imageButton, TextView textView, TextView textView2, CheckBox checkBox2, Button button) {
        // The count of 1 sets how many observables subclasses can register by local id.
        super(bindingComponent, view, 1);
        this.actionButton = imageButton;
        this.subtitleView = textView;
        this.titleView = textView2;
        this.checkBox = checkBox2;
        this.confirmButton = button;
    }

    public abstract void setRide(InfoWithOptOutViewModel ride);

    /** Inflates dialog_with_opt_out through the app's data-binding mapper. */
    public static RideItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.dialog_with_opt_out, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
