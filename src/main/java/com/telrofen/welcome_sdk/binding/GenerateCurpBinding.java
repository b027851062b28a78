/*
 * Collects the views of the CURP generation form into one object: name and two last-name fields,
 * gender and state spinners, a birth date text and a continue button. inflate inflates the form
 * unattached and hands the root to bind, which resolves eight children in declaration order. The
 * first missing child stops the scan and produces a NullPointerException naming it, so a returned
 * binding always has every field set.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeSpinner;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class GenerateCurpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final IncodeSpinner dropDownGender;

  @NonNull
  public final IncodeSpinner dropDownState;

  @NonNull
  public final IncodeEditText editTextFirstLastName;

  @NonNull
  public final IncodeEditText editTextName;

  @NonNull
  public final IncodeEditText editTextSecondLastName;

  /**
   * Birth date is held as a text view, not an edit field like the name inputs.
   */
  @NonNull
  public final IncodeTextView textViewBirthDate;

  @NonNull
  private IncodeTextView tvTitle;

  private GenerateCurpBinding(@NonNull ScrollView rootView, @NonNull IncodeButton btnContinue,
      @NonNull IncodeSpinner dropDownGender, @NonNull IncodeSpinner dropDownState,
      @NonNull IncodeEditText editTextFirstLastName, @NonNull IncodeEditText editTextName,
      @NonNull IncodeEditText editTextSecondLastName, @NonNull IncodeTextView textViewBirthDate,
      @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dropDownGender = dropDownGender;
    this.dropDownState = dropDownState;
    this.editTextFirstLastName = editTextFirstLastName;
    this.editTextName = editTextName;
    this.editTextSecondLastName = editTextSecondLastName;
    this.textViewBirthDate = textViewBirthDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenerateCurpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false; the caller places getRoot() in the hierarchy, and parent
    // only guides the root's layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_generate_curp, parent, false);
    return bind(root);
  }

  @NonNull
  private static GenerateCurpBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The scan follows this order; for example, if dropDownState is absent, id is left at
      // R.ViewIds.dropDownState and the five lookups after it never run.
      id = R.ViewIds.btnContinue;
      IncodeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.ViewIds.dropDownGender;
      IncodeSpinner dropDownGender = ViewBindings.findChildViewById(rootView, id);
      if (dropDownGender == null) {
        break missingId;
      }

      id = R.ViewIds.dropDownState;
      IncodeSpinner dropDownState = ViewBindings.findChildViewById(rootView, id);
      if (dropDownState == null) {
        break missingId;
      }

      id = R.ViewIds.editTextFirstLastName;
      IncodeEditText editTextFirstLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstLastName == null) {
        break missingId;
      }

      id = R.ViewIds.editTextName;
      IncodeEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.ViewIds.editTextSecondLastName;
      IncodeEditText editTextSecondLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextSecondLastName == null) {
        break missingId;
      }

      id = R.ViewIds.textViewBirthDate;
      IncodeTextView textViewBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; a ClassCastException results if the
      // layout's top element is not a ScrollView.
      return new GenerateCurpBinding((ScrollView) rootView, btnContinue, dropDownGender,
          dropDownState, editTextFirstLastName, editTextName, editTextSecondLastName,
          textViewBirthDate, tvTitle);
    }
    // The stored id becomes a package:id/name string, so the exception message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
