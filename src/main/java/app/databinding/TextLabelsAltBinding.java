/*
 * Base binding holding five text values and five TextViews in a ConstraintLayout; subclasses
 * implement the five setters that store a text and schedule its view update.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TextLabelsAltBinding extends ViewDataBinding {
    /**
     * These public text fields are what the subclass's executeBindings() reads when it writes the
     * views.
     */
    public CharSequence mFirstText;

    public CharSequence mSecondText;

    public CharSequence mThirdText;

    public CharSequence mFourthText;

    public CharSequence mFifthText;

    public final TextView firstView;

    public final TextView secondView;

    public final ConstraintLayout container;

    public final TextView thirdView;

    public final TextView fourthView;

    public final TextView fifthView;

    /**
     * The container argument comes last but is stored third. Views are matched by position, so the
     * argument order matters.
     */
    public TextLabelsAltBinding(DataBindingComponent bindingComponent, View root, TextView firstView, TextView secondView, TextView thirdView, TextView fourthView, TextView fifthView, ConstraintLayout container) {
        // Zero local fields: nothing observable is watched.
        super(bindingComponent, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.container = container;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    public abstract void setFifthText(CharSequence fifthText);

    public abstract void setFourthText(CharSequence fourthText);

    public abstract void setFirstText(CharSequence firstText);

    public abstract void setSecondText(CharSequence secondText);

    public abstract void setThirdText(CharSequence thirdText);
}
