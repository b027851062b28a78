/*
 * Inflates the ID-information form layout and binds twenty of its views into one object: text
 * inputs, date fields, the photo, the sex radio controls, their labels, containers and title.
 * inflate goes through inflateLayout to bind, which looks each view up in a fixed order, stops at
 * the first one absent, and reports its resource name in a NullPointerException. The inputs,
 * continue button, photo and radio controls are public final fields for the screen's code to read
 * and wire, while the labels, containers, scroll view and title are stored privately. The root
 * comes back detached and must be attached by the caller.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class IdInfoBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated tree's top view itself, not a looked-up child, so bind only casts it and never
     * null-checks it.
     */
    private final ConstraintLayout rootView;

    /**
     * address, documentNumber and fullName are typed IncodeEditText, but dateOfBirth and
     * expiryDate are IncodeTextView. Code that fills or reads them must use the matching type.
     */
    public final IncodeEditText address;

    /**
     * Labels like this one are private and not final, yet bind still requires each of them, so
     * dropping one from the layout makes inflation throw.
     */
    private TextView addressLabel;

    public final IncodeButton btnContinue;

    private ConstraintLayout buttonContainer;

    public final IncodeTextView dateOfBirth;

    private TextView dateOfBirthLabel;

    public final IncodeEditText documentNumber;

    private TextView documentNumberLabel;

    public final IncodeTextView expiryDate;

    private TextView expiryDateLabel;

    private LinearLayout formContainer;

    public final IncodeEditText fullName;

    private TextView fullNameLabel;

    /**
     * A custom image class. The layout element under idPhoto must be this class or a subclass, or
     * the cast in bind throws ClassCastException.
     */
    public final RoundedCornersFixedWidthSquareImage idPhoto;

    /**
     * Bound from the resource id onboard_sdk_nestedscrollview rather than an id named after this
     * field, so a missing-view error for it names that resource.
     */
    private NestedScrollView nestedScrollView;

    public final RadioButton rbFemale;

    public final RadioButton rbMale;

    /**
     * rgSex, rbFemale and rbMale are each looked up on their own, so the layout must hold all
     * three ids. bind does not check that the buttons sit inside the group.
     */
    public final RadioGroup rgSex;

    private TextView sexLabel;

    private IncodeTextView tvTitle;

    /**
     * Only stores its arguments. Every one has already passed bind's null check, so none of these
     * fields is null.
     */
    private IdInfoBinding(ConstraintLayout rootView, IncodeEditText address,
            TextView addressLabel, IncodeButton btnContinue,
            ConstraintLayout buttonContainer, IncodeTextView dateOfBirth,
            TextView dateOfBirthLabel, IncodeEditText documentNumber,
            TextView documentNumberLabel, IncodeTextView expiryDate,
            TextView expiryDateLabel, LinearLayout formContainer,
            IncodeEditText fullName, TextView fullNameLabel,
            RoundedCornersFixedWidthSquareImage idPhoto,
            NestedScrollView nestedScrollView, RadioButton rbFemale,
            RadioButton rbMale, RadioGroup rgSex, TextView sexLabel,
            IncodeTextView tvTitle) {
        this.rootView = rootView;
        this.address = address;
        this.addressLabel = addressLabel;
        this.btnContinue = btnContinue;
        this.buttonContainer = buttonContainer;
        this.dateOfBirth = dateOfBirth;
        this.dateOfBirthLabel = dateOfBirthLabel;
        this.documentNumber = documentNumber;
        this.documentNumberLabel = documentNumberLabel;
        this.expiryDate = expiryDate;
        this.expiryDateLabel = expiryDateLabel;
        this.formContainer = formContainer;
        this.fullName = fullName;
        this.fullNameLabel = fullNameLabel;
        this.idPhoto = idPhoto;
        this.nestedScrollView = nestedScrollView;
        this.rbFemale = rbFemale;
        this.rbMale = rbMale;
        this.rgSex = rgSex;
        this.sexLabel = sexLabel;
        this.tvTitle = tvTitle;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Throws NullPointerException naming the first absent view, or ClassCastException if a found
     * view's class does not match its field type.
     */
    public static IdInfoBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static IdInfoBinding inflateLayout(LayoutInflater inflater) {
        // A null parent and attachToRoot false leave the new root unattached until the caller adds
        // it.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_id_info, null, false));
    }

    /**
     * The order of the checks only decides which error appears. With several ids missing from the
     * layout, one run reports just the earliest in this sequence.
     */
    private static IdInfoBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.address;
            // The cast runs on the found view before the null check. A null result passes the cast
            // harmlessly, but a view with this id and a different class throws ClassCastException
            // here instead of the missing-view error.
            IncodeEditText address = (IncodeEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.ViewIds.addressLabel;
            TextView addressLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressLabel == null) {
                break missingId;
            }

            id = R.ViewIds.btnContinue;
            IncodeButton btnContinue = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.ViewIds.buttonContainer;
            ConstraintLayout buttonContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.ViewIds.dateOfBirth;
            IncodeTextView dateOfBirth = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirth == null) {
                break missingId;
            }

            id = R.ViewIds.dateOfBirthLabel;
            TextView dateOfBirthLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthLabel == null) {
                break missingId;
            }

            id = R.ViewIds.documentNumber;
            IncodeEditText documentNumber = (IncodeEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (documentNumber == null) {
                break missingId;
            }

            id = R.ViewIds.documentNumberLabel;
            TextView documentNumberLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (documentNumberLabel == null) {
                break missingId;
            }

            id = R.ViewIds.expiryDate;
            IncodeTextView expiryDate = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (expiryDate == null) {
                break missingId;
            }

            id = R.ViewIds.expiryDateLabel;
            TextView expiryDateLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (expiryDateLabel == null) {
                break missingId;
            }

            id = R.ViewIds.formContainer;
            LinearLayout formContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.ViewIds.fullName;
            IncodeEditText fullName = (IncodeEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fullName == null) {
                break missingId;
            }

            id = R.ViewIds.fullNameLabel;
            TextView fullNameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fullNameLabel == null) {
                break missingId;
            }

            id = R.ViewIds.idPhoto;
            RoundedCornersFixedWidthSquareImage idPhoto = (RoundedCornersFixedWidthSquareImage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (idPhoto == null) {
                break missingId;
            }

            // The id's name differs from the local and field name, but its place in the sequence
            // still decides when it is reported.
            id = R.ViewIds.onboard_sdk_nestedscrollview;
            NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.ViewIds.rbFemale;
            RadioButton rbFemale = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rbFemale == null) {
                break missingId;
            }

            id = R.ViewIds.rbMale;
            RadioButton rbMale = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rbMale == null) {
                break missingId;
            }

            id = R.ViewIds.rgSex;
            RadioGroup rgSex = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rgSex == null) {
                break missingId;
            }

            id = R.ViewIds.sexLabel;
            TextView sexLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sexLabel == null) {
                break missingId;
            }

            id = R.ViewIds.tvTitle;
            IncodeTextView tvTitle = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeeded. The root cast requires the layout's
            // top view to be a ConstraintLayout.
            return new IdInfoBinding((ConstraintLayout) rootView, address, addressLabel,
                    btnContinue, buttonContainer, dateOfBirth, dateOfBirthLabel, documentNumber,
                    documentNumberLabel, expiryDate, expiryDateLabel, formContainer, fullName,
                    fullNameLabel, idPhoto, nestedScrollView, rbFemale, rbMale, rgSex, sexLabel,
                    tvTitle);
        }
        // Example: with documentNumber missing, the first six lookups succeed, id is left as
        // R.ViewIds.documentNumber, the thirteen later views go unchecked, and getResourceName
        // turns that id into the full resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
