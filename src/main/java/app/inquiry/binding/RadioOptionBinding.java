/*
 * Holds a radio option's root ConstraintLayout, its radio button and two text views exactly as
 * passed; titleView and descriptionView share a type, so the compiler does not check their order.
 * getRoot returns root.
 */
package app.inquiry.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.viewbinding.ViewBinding;

public final class RadioOptionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialRadioButton radioButton;
    public final TextView titleView;
    public final TextView descriptionView;

    public RadioOptionBinding(ConstraintLayout root, MaterialRadioButton radioButton, TextView titleView, TextView descriptionView) {
        this.root = root;
        this.radioButton = radioButton;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
