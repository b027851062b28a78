package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import io.bratavo.voi.ride.Ride;

/**
 * Base for the ride row. ride is its only variable and is set through the abstract setRide.
 */
public abstract class RideItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final CheckBox checkBox;
    public final Button confirmButton;
    public final ImageButton actionButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public Ride ride;

    /**
     * Parameter order differs from field order: the ImageButton is actionButton, the first
     * TextView subtitleView and the second titleView.
     */
    public RideItemBinding(DataBindingComponent bindingComponent, View view, ImageButton imageButton, TextView textView, TextView textView2, CheckBox checkBox2, Button button) {
        super(bindingComponent, view, 1);
        this.actionButton = imageButton;
        this.subtitleView = textView;
        this.titleView = textView2;
        this.checkBox = checkBox2;
        this.confirmButton = button;
    }

    public abstract void setRide(Ride ride);
}
