/*
 * Abstract base for an error block with a title, a subtitle and an action button, bound to a
 * Linkable in model; it observes no local fields, and subclasses implement setErrorModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.navigation2.Linkable;

public abstract class ErrorBlockBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public Linkable model;

    public ErrorBlockBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, Button button) {
        super(bindingComponent, view, 0);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionButton = button;
    }

    public abstract void setErrorModel(Linkable linkable);
}
