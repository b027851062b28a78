/*
 * Binds the voice consent dialog layout: done and try-again buttons, a guideline, and description
 * and title texts. inflate takes only an inflater and always inflates with a null root. bind then
 * resolves the five children in order and throws, naming the first one missing. An instance exists
 * only when every lookup succeeded.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class VoiceConsentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnDone;

  @NonNull
  public final IncodeButton btnTryAgain;

  /**
   * Looked up with R.ViewIds.onboard_sdk_guideline3, not an id matching the field name.
   */
  @NonNull
  private Guideline guideline;

  @NonNull
  public final IncodeTextView tvVoiceConsentDialogDescription;

  @NonNull
  private IncodeTextView tvVoiceConsentDialogTitle;

  private VoiceConsentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncodeButton btnDone, @NonNull IncodeButton btnTryAgain,
      @NonNull Guideline guideline,
      @NonNull IncodeTextView tvVoiceConsentDialogDescription,
      @NonNull IncodeTextView tvVoiceConsentDialogTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnTryAgain = btnTryAgain;
    this.guideline = guideline;
    this.tvVoiceConsentDialogDescription = tvVoiceConsentDialogDescription;
    this.tvVoiceConsentDialogTitle = tvVoiceConsentDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to inflateWithoutParent, the only inflation path for this dialog.
    return inflateWithoutParent(inflater);
  }

  @NonNull
  private static VoiceConsentDialogBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // With a null root the inflater builds no layout params for the top element, so layout_
    // attributes on that element are not applied by this call.
    View root = inflater.inflate(R.layout.onboard_sdk_dialog_voice_consent, null, false);
    return bind(root);
  }

  @NonNull
  private static VoiceConsentDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Order is btnDone, btnTryAgain, guideline, description, title; e.g. if the guideline is
      // absent, id holds R.ViewIds.onboard_sdk_guideline3 and the message names that id.
      id = R.ViewIds.btnDone;
      IncodeButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.ViewIds.btnTryAgain;
      IncodeButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.ViewIds.onboard_sdk_guideline3;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.ViewIds.tvVoiceConsentDialogDescription;
      IncodeTextView tvVoiceConsentDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceConsentDialogDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvVoiceConsentDialogTitle;
      IncodeTextView tvVoiceConsentDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceConsentDialogTitle == null) {
        break missingId;
      }

      // The cast requires the dialog layout's top element to be a ConstraintLayout.
      return new VoiceConsentDialogBinding((ConstraintLayout) rootView, btnDone, btnTryAgain,
          guideline, tvVoiceConsentDialogDescription, tvVoiceConsentDialogTitle);
    }
    // getResourceName turns the id into a package:id/name string; it throws
    // Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
