/*
 * Builds a typed handle over the views of the onboard_sdk_activity_name layout. inflate() creates
 * the view tree with no parent, and bind() finds each required child by id, stopping at the first
 * one that is absent. The constructor then stores the results in final fields. Only the button and
 * the edit text are public; the root is reached through getRoot() or getRootView().
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class NameActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final IncodeEditText etName;

  @NonNull
  private final View separator;

  @NonNull
  private final IncodeTextView tvTitle;

  private NameActivityBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnContinue,
      @NonNull IncodeEditText etName, @NonNull View separator, @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etName = etName;
    this.separator = separator;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Public entry point. No overload takes a parent ViewGroup, so the returned root is always
   * detached.
   */
  @NonNull
  public static NameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater);
  }

  @NonNull
  private static NameActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root itself, unattached, and the
    // root's own layout_ attributes are not applied to it.
    return bind(inflater.inflate(R.layout.onboard_sdk_activity_name, null, false));
  }

  @NonNull
  private static NameActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup leaves this block on null. So when control falls past the block, id still holds
    // the view that failed. With btnContinue found but etName absent, the message ends in
    // id/etName and separator is never searched.
    missingId: {
      id = R.id.btnContinue;
      IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etName;
      IncodeEditText etName = (IncodeEditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast holds only while the layout's root element is a ConstraintLayout; any other root
      // class throws ClassCastException here.
      return new NameActivityBinding((ConstraintLayout) rootView, btnContinue, etName, separator,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
