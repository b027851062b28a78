/*
 * Abstract base for a bottom sheet binding. It holds a title, a footer, three buttons in a
 * LinearLayout row, an included card binding and an included list binding, plus a
 * SelectedVehicleItem and a VehicleSelectionViewModel as variables that start null. The
 * constructor reserves two observable local fields for subclasses. It takes the views in an order
 * that differs from the field order, so each argument position must match exactly.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.bratavo.voi.home.VehicleSelectionViewModel;

public abstract class BottomSheetBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final LinearLayout buttonsLayout;
    public final HomeCardBinding firstBlock;
    public final TextView footerView;
    public final RecyclerListBinding secondBlock;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView titleView;
    public VehicleSelectionViewModel.SelectedVehicleItem homeListener;
    public VehicleSelectionViewModel homeModel;

    public BottomSheetBinding(DataBindingComponent bindingComponent, View view, LinearLayout linearLayout, Button button, TextView textView, Button button2, Button button3, HomeCardBinding homeCardBinding, RecyclerListBinding recyclerListBinding, TextView textView2) {
        super(bindingComponent, view, 2);
        this.buttonsLayout = linearLayout;
        this.primaryButton = button;
        this.titleView = textView;
        this.secondaryButton = button2;
        this.tertiaryButton = button3;
        this.firstBlock = homeCardBinding;
        this.secondBlock = recyclerListBinding;
        this.footerView = textView2;
    }
}
