/*
 * Gives the tax ID validation screen typed access to its icon and title. inflate builds the layout
 * against an optional parent, and bind requires both IDs and a ConstraintLayout root. Callers use
 * the two public fields and getRoot().
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ValidatingTaxIdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final IncodeTextView title;

  private ValidatingTaxIdFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView icon, @NonNull IncodeTextView title) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static ValidatingTaxIdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only lends LayoutParams; false leaves attaching the view to the caller.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_validating_tax_id, parent, false);
    return bind(root);
  }

  @NonNull
  private static ValidatingTaxIdFragmentBinding bind(@NonNull View rootView) {
    // If ivIcon resolves but tvTitle does not, id is R.id.tvTitle at the break and the exception
    // names it.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      IncodeTextView title = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here instead of the missing-view
      // exception.
      return new ValidatingTaxIdFragmentBinding((ConstraintLayout) rootView, icon, title);
    }
    // getResourceName makes the message show the ID's name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
