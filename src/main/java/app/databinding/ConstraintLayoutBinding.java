package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base holding only the root ConstraintLayout. It passes 0 as the second super argument.
 */
public abstract class ConstraintLayoutBinding extends Z2.f_2 {
    public final ConstraintLayout rootLayout;

    public ConstraintLayoutBinding(Z2.c_2 bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(view, 0, bindingComponent);
        this.rootLayout = constraintLayout;
    }
}
