/*
 * Binds the tax id entry screen layout to typed fields for its continue button, its input field
 * and its title. inflate creates the detached view tree, and bind checks the three required
 * children in order, failing with the name of the first one absent.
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

public final class EnterTaxIdBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the layout, returned by getRoot for the caller to place in
   * a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final IncodeEditText editTextTaxId;

  @NonNull
  private IncodeTextView tvTitle;

  private EnterTaxIdBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnContinue,
      @NonNull IncodeEditText editTextTaxId, @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.editTextTaxId = editTextTaxId;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterTaxIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is not attached to parent; parent may be null, in which case the root's XML layout
    // attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_enter_tax_id, parent, false);
    return bind(root);
  }

  @NonNull
  private static EnterTaxIdBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.ViewIds.btnContinue;
      IncodeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.ViewIds.editTextTaxId;
      IncodeEditText editTextTaxId = ViewBindings.findChildViewById(rootView, id);
      if (editTextTaxId == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only once every lookup above returned a view; the cast requires the layout's top
      // element to be a ConstraintLayout.
      return new EnterTaxIdBinding((ConstraintLayout) rootView, btnContinue, editTextTaxId, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
