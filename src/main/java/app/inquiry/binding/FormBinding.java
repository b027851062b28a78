/*
 * Gives callers direct final references to form views that were looked up elsewhere; nothing here
 * inflates or checks them, so a null passed to the constructor stays null in its field.
 */
package app.inquiry.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds fourteen views of the address input, stored exactly as passed. root is what getRoot returns.
 */
public final class FormBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * One of six TextInputLayout fields; because they share a type, the compiler cannot catch a
     * caller that passes them to the constructor in the wrong order.
     */
    public final TextInputLayout cityTextField;
    /**
     * enterAddressManuallyButton and addressTitleTextView are both TextViews, so they too can be
     * swapped by a caller without any error.
     */
    public final TextView enterAddressManuallyButton;
    public final TextInputLayout autocompleteTextField;
    /**
     * autocompleteEditText and address1EditText share the MaterialAutoCompleteTextView type, so
     * swapping their constructor arguments also compiles without complaint.
     */
    public final MaterialAutoCompleteTextView autocompleteEditText;
    public final TextInputLayout address1TextField;
    public final MaterialAutoCompleteTextView address1EditText;
    /**
     * root, firstSectionLayout and secondSectionLayout are the three ConstraintLayouts, and only
     * their position in the call tells them apart.
     */
    public final ConstraintLayout firstSectionLayout;
    public final ConstraintLayout secondSectionLayout;
    public final TextView addressTitleTextView;
    public final TextInputLayout postalCodeTextField;
    public final TextInputLayout stateTextField;
    public final TextInputLayout address2TextField;
    /**
     * The only CircularProgressIndicator, so this is the one argument whose position the types
     * fully pin down.
     */
    public final CircularProgressIndicator progressIndicator;

    /**
     * Parameters map to fields strictly by position. The two ConstraintLayouts after the root become
     * firstSectionLayout and secondSectionLayout, in that order.
     */
    public FormBinding(ConstraintLayout root, TextInputLayout cityTextField, TextView enterAddressManuallyButton, TextInputLayout autocompleteTextField, MaterialAutoCompleteTextView autocompleteEditText, TextInputLayout address1TextField, MaterialAutoCompleteTextView address1EditText, ConstraintLayout firstSectionLayout, ConstraintLayout secondSectionLayout, TextView addressTitleTextView, TextInputLayout postalCodeTextField, TextInputLayout stateTextField, TextInputLayout address2TextField, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.cityTextField = cityTextField;
        this.enterAddressManuallyButton = enterAddressManuallyButton;
        this.autocompleteTextField = autocompleteTextField;
        this.autocompleteEditText = autocompleteEditText;
        this.address1TextField = address1TextField;
        this.address1EditText = address1EditText;
        this.firstSectionLayout = firstSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.addressTitleTextView = addressTitleTextView;
        this.postalCodeTextField = postalCodeTextField;
        this.stateTextField = stateTextField;
        this.address2TextField = address2TextField;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final View getRoot() {
        // Returns root, never either section layout, even though all three are ConstraintLayouts.
        return this.root;
    }
}
