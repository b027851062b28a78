package app.inquiry.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds fourteen views of one form, stored exactly as passed. root is what getRoot returns.
 */
public final class FormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputLayout firstLayout;
    public final TextView titleView;
    public final TextInputLayout secondLayout;
    public final MaterialAutoCompleteTextView firstDropdown;
    public final TextInputLayout thirdLayout;
    public final MaterialAutoCompleteTextView secondDropdown;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final TextView subtitleView;
    public final TextInputLayout layoutK;
    public final TextInputLayout fifthLayout;
    public final TextInputLayout sixthLayout;
    public final CircularProgressIndicator progressIndicator;

    /**
     * Parameters map to fields strictly by position. There is no fourthLayout: the fourth
     * TextInputLayout becomes layoutK, the fifth fifthLayout and the sixth sixthLayout. The two
     * ConstraintLayouts after the root become firstContainer and secondContainer, in that order.
     */
    public FormBinding(ConstraintLayout constraintLayout, TextInputLayout textInputLayout, TextView textView, TextInputLayout textInputLayout2, MaterialAutoCompleteTextView materialAutoCompleteTextView, TextInputLayout textInputLayout3, MaterialAutoCompleteTextView materialAutoCompleteTextView2, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView2, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextInputLayout textInputLayout6, CircularProgressIndicator circularProgressIndicator) {
        this.root = constraintLayout;
        this.firstLayout = textInputLayout;
        this.titleView = textView;
        this.secondLayout = textInputLayout2;
        this.firstDropdown = materialAutoCompleteTextView;
        this.thirdLayout = textInputLayout3;
        this.secondDropdown = materialAutoCompleteTextView2;
        this.firstContainer = constraintLayout2;
        this.secondContainer = constraintLayout3;
        this.subtitleView = textView2;
        this.layoutK = textInputLayout4;
        this.fifthLayout = textInputLayout5;
        this.sixthLayout = textInputLayout6;
        this.progressIndicator = circularProgressIndicator;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
