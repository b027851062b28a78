/*
 * Bundles the views of the OTP screen: submit button, logo image, loader, code input, progress
 * container with its text, and title, subtitle, bottom and error texts. inflate inflates the
 * layout detached, and bind resolves all ten children in declaration order. One missing id stops
 * the scan and raises a NullPointerException naming it. An instance is built only after every
 * lookup succeeds.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.otp.OtpTextView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class OtpBinding implements ViewBinding {
  /**
   * Top ConstraintLayout; getRoot returns it for the caller to add to a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnSubmit;

  @NonNull
  private ImageView ivLogoTop;

  @NonNull
  private ProgressBar loader;

  /**
   * OtpTextView comes from the package's commons.ui.otp package, so its behaviour is defined there
   * rather than by the platform.
   */
  @NonNull
  public final OtpTextView otpInput;

  /**
   * Bound as a LinearLayout; if the layout changes this element's type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final IncodeTextView txtBottom;

  @NonNull
  public final IncodeTextView txtError;

  @NonNull
  private IncodeTextView txtProgress;

  @NonNull
  public final IncodeTextView txtSubtitle;

  @NonNull
  public final IncodeTextView txtTitle;

  private OtpBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnSubmit,
      @NonNull ImageView ivLogoTop, @NonNull ProgressBar loader, @NonNull OtpTextView otpInput,
      @NonNull LinearLayout progressContainer, @NonNull IncodeTextView txtBottom,
      @NonNull IncodeTextView txtError, @NonNull IncodeTextView txtProgress,
      @NonNull IncodeTextView txtSubtitle, @NonNull IncodeTextView txtTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivLogoTop = ivLogoTop;
    this.loader = loader;
    this.otpInput = otpInput;
    this.progressContainer = progressContainer;
    this.txtBottom = txtBottom;
    this.txtError = txtError;
    this.txtProgress = txtProgress;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false, so the caller must add the root to a hierarchy; parent may
    // be null.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_otp, parent, false);
    return bind(root);
  }

  @NonNull
  private static OtpBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Ten lookups follow in this order; if, say, loader and txtError are both absent, the scan
      // stops at loader and only it is reported.
      id = R.ViewIds.btnSubmit;
      IncodeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.ViewIds.ivLogoTop;
      ImageView ivLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTop == null) {
        break missingId;
      }

      id = R.ViewIds.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.ViewIds.otpInput;
      OtpTextView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.ViewIds.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.ViewIds.txtBottom;
      IncodeTextView txtBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtBottom == null) {
        break missingId;
      }

      id = R.ViewIds.txtError;
      IncodeTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.ViewIds.txtProgress;
      IncodeTextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.ViewIds.txtSubtitle;
      IncodeTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.txtTitle;
      IncodeTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all ten views are found; the cast needs the layout's top element to be
      // a ConstraintLayout.
      return new OtpBinding((ConstraintLayout) rootView, btnSubmit, ivLogoTop, loader, otpInput,
          progressContainer, txtBottom, txtError, txtProgress, txtSubtitle, txtTitle);
    }
    // Turns the leftover id into a readable package:id/name string for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
