/*
 * Gives the biometric consent screen typed access to its views. inflate builds the layout's view
 * tree without a parent and hands the root to bind. bind looks up each required child by ID in a
 * fixed order and only then calls the private constructor, so every instance holds a complete,
 * non-null set of views. Callers use the public buttons, check box and title, and pass getRoot()
 * to whatever displays the screen. A layout lacking any of the seven IDs fails at inflate time
 * rather than later.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BiometricConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final IncodeButton cancelButton;

  @NonNull
  public final IncodeButton continueButton;

  @NonNull
  public final CheckBox signCheckBox;

  @NonNull
  private LinearLayout consentContainer;

  @NonNull
  private ScrollView scrollContent;

  @NonNull
  private IncodeTextView descriptionText;

  @NonNull
  public final IncodeTextView titleText;

  /**
   * Private, so bind is the only way in and every argument has already passed its null check.
   */
  private BiometricConsentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncodeButton cancelButton, @NonNull IncodeButton continueButton,
      @NonNull CheckBox signCheckBox, @NonNull LinearLayout consentContainer,
      @NonNull ScrollView scrollContent, @NonNull IncodeTextView descriptionText,
      @NonNull IncodeTextView titleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.signCheckBox = signCheckBox;
    this.consentContainer = consentContainer;
    this.scrollContent = scrollContent;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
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
  private static BiometricConsentBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes produce no LayoutParams, and false
    // keeps the tree detached, so whoever attaches the root decides its sizing.
    return bind(inflater.inflate(R.layout.onboard_sdk_activity_biometric_consent, null, false));
  }

  @NonNull
  public static BiometricConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithoutParent(inflater);
  }

  @NonNull
  private static BiometricConsentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it holding the ID that failed;
    // for example, if btnCancel and btnContinue resolve but checkBoxSign does not, the exception
    // names checkBoxSign and the later lookups never run.
    missingId: {
      id = R.id.btnCancel;
      IncodeButton cancelButton = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      IncodeButton continueButton = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.checkBoxSign;
      CheckBox signCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (signCheckBox == null) {
        break missingId;
      }

      id = R.id.consentContainer;
      LinearLayout consentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (consentContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.textViewDesc;
      IncodeTextView descriptionText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      IncodeTextView titleText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view exception.
      return new BiometricConsentBinding((ConstraintLayout) rootView, cancelButton, continueButton,
          signCheckBox, consentContainer, scrollContent, descriptionText, titleText);
    }
    // Reached only through a break; getResourceName turns the int into a package:type/entry string
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
