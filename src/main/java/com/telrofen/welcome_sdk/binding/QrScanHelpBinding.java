/*
 * Binds the QR scan help views found under an existing root view. There is no inflate method here,
 * so callers must supply the view themselves. bind looks up eleven children by ID and passes them
 * with the root to the private constructor, so an instance means all of them were present. Callers
 * use the continue button and the qrScanHelp container through public fields.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QrScanHelpBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts it, so the root may be of any type as long as
   * the eleven children sit beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IncodeButton continueButton;

  @NonNull
  private ImageView issueIcon1;

  @NonNull
  private ImageView issueIcon2;

  @NonNull
  private ImageView issueIcon3;

  @NonNull
  private ImageView issueIcon4;

  @NonNull
  public final FrameLayout qrScanHelpContainer;

  @NonNull
  private IncodeTextView commonIssuesTitle;

  @NonNull
  private IncodeTextView issueText1;

  @NonNull
  private IncodeTextView issueText2;

  @NonNull
  private IncodeTextView issueText3;

  @NonNull
  private IncodeTextView issueText4;

  /**
   * Private, and bind is its only caller, so every argument has passed a null check.
   */
  private QrScanHelpBinding(@NonNull View rootView, @NonNull IncodeButton continueButton,
      @NonNull ImageView issueIcon1, @NonNull ImageView issueIcon2, @NonNull ImageView issueIcon3,
      @NonNull ImageView issueIcon4, @NonNull FrameLayout qrScanHelpContainer,
      @NonNull IncodeTextView commonIssuesTitle, @NonNull IncodeTextView issueText1,
      @NonNull IncodeTextView issueText2, @NonNull IncodeTextView issueText3,
      @NonNull IncodeTextView issueText4) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.issueIcon1 = issueIcon1;
    this.issueIcon2 = issueIcon2;
    this.issueIcon3 = issueIcon3;
    this.issueIcon4 = issueIcon4;
    this.qrScanHelpContainer = qrScanHelpContainer;
    this.commonIssuesTitle = commonIssuesTitle;
    this.issueText1 = issueText1;
    this.issueText2 = issueText2;
    this.issueText3 = issueText3;
    this.issueText4 = issueText4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Public and the sole factory, so the caller is responsible for inflating or otherwise obtaining
   * rootView first.
   */
  @NonNull
  public static QrScanHelpBinding bind(@NonNull View rootView) {
    // id holds the ID being resolved so the break path names the first child that was not found;
    // with btnHelpQrScanContinue and ivIssue1 found but ivIssue2 absent, the message names
    // ivIssue2.
    int id;
    missingId: {
      id = R.id.btnHelpQrScanContinue;
      IncodeButton continueButton = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ivIssue1;
      ImageView issueIcon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIssue2;
      ImageView issueIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIssue3;
      ImageView issueIcon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIssue4;
      ImageView issueIcon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueIcon4 == null) {
        break missingId;
      }

      id = R.id.qrScanHelp;
      // The container is cast to FrameLayout, so unlike the root its type is fixed by this
      // binding; a different class with this ID throws ClassCastException.
      FrameLayout qrScanHelpContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (qrScanHelpContainer == null) {
        break missingId;
      }

      id = R.id.tvCommonIssues;
      IncodeTextView commonIssuesTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (commonIssuesTitle == null) {
        break missingId;
      }

      id = R.id.tvIssue1;
      IncodeTextView issueText1 = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (issueText1 == null) {
        break missingId;
      }

      id = R.id.tvIssue2;
      IncodeTextView issueText2 = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (issueText2 == null) {
        break missingId;
      }

      id = R.id.tvIssue3;
      IncodeTextView issueText3 = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (issueText3 == null) {
        break missingId;
      }

      id = R.id.tvIssue4;
      IncodeTextView issueText4 = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (issueText4 == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this step cannot fail once all lookups have succeeded.
      return new QrScanHelpBinding(rootView, continueButton, issueIcon1, issueIcon2, issueIcon3,
          issueIcon4, qrScanHelpContainer, commonIssuesTitle, issueText1, issueText2, issueText3,
          issueText4);
    }
    // Only the break path arrives here; getResourceName yields a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
