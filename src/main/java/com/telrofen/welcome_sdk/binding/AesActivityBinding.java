/*
 * Inflates the AES signing screen layout and binds twenty of its children, plus an included upload
 * section, into one object with typed references. inflate passes through inflateUnattached to
 * bind. bind checks each child in declaration order, and the first missing one aborts with its
 * resource name. Success, fail, loading and signature sections are bound side by side as separate
 * layouts in one tree. The included upload section is wrapped by a nested binding, not kept as a
 * raw view.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AesActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the inflated view in bind; a layout rooted in anything
   * other than ConstraintLayout fails that cast.
   */
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  public final Button btnContinueAndFinish;

  public final CheckBox checkBoxSignGenerateCert;

  public final CheckBox checkBoxSignLegalBinding;

  public final CheckBox checkBoxTermsAndConditions;

  private IncodeDividerView divider;

  public final ConstraintLayout failLayout;

  private ImageView imgFail;

  private ImageView imgSuccess;

  public final LinearLayout loadingLayout;

  private ProgressBar progressBar;

  public final RecyclerView rvDocuments;

  public final ScrollView signatureLayout;

  public final ConstraintLayout successLayout;

  public final IncodeTextView txtAesConfirmDocumentsListTitle;

  public final IncodeTextView txtAesConfirmTitle;

  private IncodeTextView txtAesFail;

  private IncodeTextView txtAesSuccess;

  public final IncodeTextView txtSigning;

  /**
   * A nested binding for the included upload section rather than a View, so its children are
   * reached through this object's own fields.
   */
  public final AesUploadBinding uploadLayout;

  /**
   * Several parameters share a type (two Buttons, three CheckBoxes, two ConstraintLayouts, five
   * IncodeTextViews), so swapping two of them still compiles but wires the wrong view to a field;
   * the call in bind must keep this exact order.
   */
  private AesActivityBinding(ConstraintLayout rootView, Button btnContinue,
      Button btnContinueAndFinish, CheckBox checkBoxSignGenerateCert,
      CheckBox checkBoxSignLegalBinding, CheckBox checkBoxTermsAndConditions,
      IncodeDividerView divider, ConstraintLayout failLayout,
      ImageView imgFail, ImageView imgSuccess,
      LinearLayout loadingLayout, ProgressBar progressBar,
      RecyclerView rvDocuments, ScrollView signatureLayout,
      ConstraintLayout successLayout,
      IncodeTextView txtAesConfirmDocumentsListTitle,
      IncodeTextView txtAesConfirmTitle, IncodeTextView txtAesFail,
      IncodeTextView txtAesSuccess, IncodeTextView txtSigning,
      AesUploadBinding uploadLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueAndFinish = btnContinueAndFinish;
    this.checkBoxSignGenerateCert = checkBoxSignGenerateCert;
    this.checkBoxSignLegalBinding = checkBoxSignLegalBinding;
    this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
    this.divider = divider;
    this.failLayout = failLayout;
    this.imgFail = imgFail;
    this.imgSuccess = imgSuccess;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.rvDocuments = rvDocuments;
    this.signatureLayout = signatureLayout;
    this.successLayout = successLayout;
    this.txtAesConfirmDocumentsListTitle = txtAesConfirmDocumentsListTitle;
    this.txtAesConfirmTitle = txtAesConfirmTitle;
    this.txtAesFail = txtAesFail;
    this.txtAesSuccess = txtAesSuccess;
    this.txtSigning = txtSigning;
    this.uploadLayout = uploadLayout;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static AesActivityBinding inflate(LayoutInflater inflater) {
    return inflateUnattached(inflater);
  }

  private static AesActivityBinding inflateUnattached(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout params are not
    // resolved against any container until a caller adds it.
    View root = inflater.inflate(R.layout.onboard_sdk_activity_aes, null, false);
    return bind(root);
  }

  private static AesActivityBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, which is how the code after this block
    // knows which resource to name.
    missingId: {
      // Every lookup goes through ViewBindings.findChildViewById, which searches the root's
      // descendants; a child with the wrong view type fails its cast with a ClassCastException,
      // not with the missing-view error.
      id = R.ViewIds.btnContinue;
      Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.ViewIds.btnContinueAndFinish;
      Button btnContinueAndFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAndFinish == null) {
        break missingId;
      }

      id = R.ViewIds.checkBoxSignGenerateCert;
      CheckBox checkBoxSignGenerateCert = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSignGenerateCert == null) {
        break missingId;
      }

      id = R.ViewIds.checkBoxSignLegalBinding;
      CheckBox checkBoxSignLegalBinding = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSignLegalBinding == null) {
        break missingId;
      }

      id = R.ViewIds.checkBoxTermsAndConditions;
      CheckBox checkBoxTermsAndConditions = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsAndConditions == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      IncodeDividerView divider = (IncodeDividerView) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Resource IDs written with underscores, such as fail_layout, map to camelCase local names;
      // the lookup still uses the underscore form.
      id = R.ViewIds.fail_layout;
      ConstraintLayout failLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (failLayout == null) {
        break missingId;
      }

      id = R.ViewIds.imgFail;
      ImageView imgFail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFail == null) {
        break missingId;
      }

      id = R.ViewIds.imgSuccess;
      ImageView imgSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.ViewIds.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.rvDocuments;
      RecyclerView rvDocuments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.ViewIds.signature_layout;
      ScrollView signatureLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.ViewIds.success_layout;
      ConstraintLayout successLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.ViewIds.txtAesConfirmDocumentsListTitle;
      IncodeTextView txtAesConfirmDocumentsListTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAesConfirmDocumentsListTitle == null) {
        break missingId;
      }

      id = R.ViewIds.txtAesConfirmTitle;
      IncodeTextView txtAesConfirmTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAesConfirmTitle == null) {
        break missingId;
      }

      id = R.ViewIds.txtAesFail;
      IncodeTextView txtAesFail = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAesFail == null) {
        break missingId;
      }

      id = R.ViewIds.txtAesSuccess;
      IncodeTextView txtAesSuccess = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAesSuccess == null) {
        break missingId;
      }

      id = R.ViewIds.txtSigning;
      IncodeTextView txtSigning = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSigning == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its root is needed here; its own
      // children are resolved by the nested binding below.
      id = R.ViewIds.upload_layout;
      View uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }
      // Binding of the included section happens only after the include itself has been found, so a
      // missing include is reported by this method, while a missing child inside it is left to
      // AesUploadBinding.bind.
      AesUploadBinding binduploadLayout = AesUploadBinding.bind(uploadLayout);

      // Reached only when all twenty lookups returned non-null, so every field of the new binding
      // refers to a real view.
      return new AesActivityBinding((ConstraintLayout) rootView, btnContinue, btnContinueAndFinish,
          checkBoxSignGenerateCert, checkBoxSignLegalBinding, checkBoxTermsAndConditions, divider,
          failLayout, imgFail, imgSuccess, loadingLayout, progressBar, rvDocuments,
          signatureLayout, successLayout, txtAesConfirmDocumentsListTitle, txtAesConfirmTitle,
          txtAesFail, txtAesSuccess, txtSigning, binduploadLayout);
    }
    // getResourceName returns the full resource name for id; if id is unknown to these resources
    // it throws its own not-found exception instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
