/*
 * Holds four text values and four TextViews inside a ConstraintLayout, and leaves storing each
 * text and pushing it to the views to subclasses through the four abstract setters.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class CaptionBinding extends ViewDataBinding {

    public CharSequence mFirstText;

    public CharSequence mSecondText;

    public CharSequence mThirdText;

    public CharSequence mFourthText;

    public final TextView firstView;

    public final TextView secondView;

    public final ConstraintLayout container;

    public final TextView thirdView;

    public final TextView fourthView;

    /**
     * The constraintLayout argument comes last but is stored as container. Views are matched by
     * argument position, so callers must keep this order.
     */
    public CaptionBinding(DataBindingComponent bindingComponent, View root, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, ConstraintLayout constraintLayout) {
        // Zero local fields: no LiveData or observable is watched.
        super(bindingComponent, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.container = constraintLayout;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public abstract void setFirstText(CharSequence charSequence);

    public abstract void setSecondText(CharSequence charSequence);

    public abstract void setThirdText(CharSequence charSequence);

    public abstract void setFourthText(CharSequence charSequence);
}
