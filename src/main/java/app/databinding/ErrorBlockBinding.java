package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.navigation2.Linkable;

/**
 * Base for the error block. The Linkable in model supplies the texts and the action and is set
 * through setErrorModel.
 */
public abstract class ErrorBlockBinding extends Z2.f_2 {
    public final Button actionButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public Linkable model;

    public ErrorBlockBinding(Z2.c_2 bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(view, 0, bindingComponent);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionButton = button;
    }

    public abstract void setErrorModel(Linkable linkable);
}
