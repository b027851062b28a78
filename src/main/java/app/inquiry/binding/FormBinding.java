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
    public FormBinding(ConstraintLayout root, TextInputLayout firstLayout, TextView titleView, TextInputLayout secondLayout, MaterialAutoCompleteTextView firstDropdown, TextInputLayout thirdLayout, MaterialAutoCompleteTextView secondDropdown, ConstraintLayout firstContainer, ConstraintLayout secondContainer, TextView subtitleView, TextInputLayout layoutK, TextInputLayout fifthLayout, TextInputLayout sixthLayout, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.titleView = titleView;
        this.secondLayout = secondLayout;
        this.firstDropdown = firstDropdown;
        this.thirdLayout = thirdLayout;
        this.secondDropdown = secondDropdown;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.subtitleView = subtitleView;
        this.layoutK = layoutK;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
