/*
 * Gives the phone number input screen a typed view holder: continue button, opt-in check box,
 * phone field, separator and title. inflate inflates the layout unattached and passes it to bind.
 * bind requires all five children and stops with a NullPointerException naming the first one not
 * found. Callers therefore receive either a fully populated binding or an exception, never a
 * partial one.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class InputPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnContinue;

  /**
   * A platform CheckBox, while the other inputs here use the package's own view types.
   */
  @NonNull
  public final CheckBox checkBoxOptIn;

  @NonNull
  public final IncodeEditText editTextPhoneNumber;

  @NonNull
  private View separator;

  @NonNull
  private IncodeTextView tvTitle;

  private InputPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncodeButton btnContinue, @NonNull CheckBox checkBoxOptIn,
      @NonNull IncodeEditText editTextPhoneNumber, @NonNull View separator,
      @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkBoxOptIn = checkBoxOptIn;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.separator = separator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false: the returned root is not in any hierarchy until the caller adds it,
    // and parent, possibly null, only informs layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_input_phone_number, parent, false);
    return bind(root);
  }

  @NonNull
  private static InputPhoneNumberBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.ViewIds.btnContinue;
      IncodeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Checked second; if both checkBoxOptIn and separator were absent, only checkBoxOptIn would
      // appear in the error.
      id = R.ViewIds.checkBoxOptIn;
      CheckBox checkBoxOptIn = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOptIn == null) {
        break missingId;
      }

      id = R.ViewIds.editTextPhoneNumber;
      IncodeEditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the top element to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException before any binding exists.
      return new InputPhoneNumberBinding((ConstraintLayout) rootView, btnContinue, checkBoxOptIn,
          editTextPhoneNumber, separator, tvTitle);
    }
    // getResourceName yields a package:id/name string, such as one ending in
    // :id/editTextPhoneNumber; an unknown id makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
