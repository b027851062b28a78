/*
 * Resolves the views of the CURP entry screen layout into one object, exposing the continue and
 * generate controls, the input field and the error and no-CURP texts. inflate builds the layout
 * detached from any parent and delegates to bind, which looks up six children one after another
 * and throws on the first that is missing. The instance is created only after all lookups succeed,
 * so its fields can be used without null checks.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class EnterCurpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final IncodeTextView btnGenerate;

  @NonNull
  public final IncodeEditText editTextCurp;

  @NonNull
  public final IncodeTextView tvError;

  @NonNull
  public final IncodeTextView tvNoCurp;

  @NonNull
  private IncodeTextView tvTitle;

  private EnterCurpBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnContinue,
      @NonNull IncodeTextView btnGenerate, @NonNull IncodeEditText editTextCurp,
      @NonNull IncodeTextView tvError, @NonNull IncodeTextView tvNoCurp,
      @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGenerate = btnGenerate;
    this.editTextCurp = editTextCurp;
    this.tvError = tvError;
    this.tvNoCurp = tvNoCurp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterCurpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false the inflated tree stays detached; parent, if given, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_enter_curp, parent, false);
    return bind(root);
  }

  @NonNull
  private static EnterCurpBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookup order decides the error: if both btnGenerate and tvError are absent, only
      // btnGenerate is reported, because the first failure exits the block.
      id = R.ViewIds.btnContinue;
      IncodeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.ViewIds.btnGenerate;
      IncodeTextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.ViewIds.editTextCurp;
      IncodeEditText editTextCurp = ViewBindings.findChildViewById(rootView, id);
      if (editTextCurp == null) {
        break missingId;
      }

      id = R.ViewIds.tvError;
      IncodeTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.ViewIds.tvNoCurp;
      IncodeTextView tvNoCurp = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCurp == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new EnterCurpBinding((ConstraintLayout) rootView, btnContinue, btnGenerate,
          editTextCurp, tvError, tvNoCurp, tvTitle);
    }
    // getResourceName turns the stored id into a package:type/name string for the message, and
    // itself throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
