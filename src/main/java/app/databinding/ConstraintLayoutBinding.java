/*
 * Abstract binding that stores one ConstraintLayout as rootLayout and passes 0 local fields, so
 * nothing is observed and all binding logic comes from subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public ConstraintLayoutBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, 0);
        this.rootLayout = constraintLayout;
    }
}
