/*
 * Wraps the onboard_sdk_activity_qes layout. inflate() builds the tree detached, and bind()
 * resolves 28 required views in a fixed order, turning the last one into a nested
 * AesUploadBinding. The private constructor then stores them all in final fields. The public
 * fields are the ones other code can reach: buttons, checkboxes, the loading, signature, success,
 * fail and download containers, the document list, some texts and the upload binding. A missing
 * view aborts the build with a NullPointerException naming the first absent id, so no partly
 * filled binding is ever returned.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class QesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain Button, unlike btnDownload and btnFinish, so the cast in bind() must match the widget
   * class the XML declares under this id.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnContinueAndFinish;

  @NonNull
  public final IncodeButton btnDownload;

  @NonNull
  public final IncodeButton btnFinish;

  @NonNull
  public final CheckBox checkBoxSignGenerateCert;

  @NonNull
  public final CheckBox checkBoxTermsAndConditions;

  @NonNull
  private final LinearLayout checkboxLayout;

  @NonNull
  private final IncodeDividerView divider;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * Found under the XML id fail_layout, not failLayout. Renaming this field leaves the lookup
   * unchanged, and error messages show the underscore form.
   */
  @NonNull
  public final ConstraintLayout failLayout;

  @NonNull
  private final ImageView imgFail;

  @NonNull
  private final ImageView imgSuccess;

  /**
   * Found under loading_layout; the field name is the camel-cased form of that id.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  private final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocuments;

  /**
   * A ScrollView found under signature_layout. If the XML declares another class under that id,
   * bind() throws ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final ScrollView signatureLayout;

  @NonNull
  public final ConstraintLayout successLayout;

  /**
   * Found under title_guideline. Guideline is itself a View, so it is looked up like any other
   * child.
   */
  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final IncodeTextView txtDocumentInfo;

  @NonNull
  private final IncodeTextView txtDownloadDescription;

  @NonNull
  private final IncodeTextView txtDownloadTitle;

  @NonNull
  private final IncodeTextView txtQesConfirmDocumentsListTitle;

  @NonNull
  private final IncodeTextView txtQesConfirmTitle;

  @NonNull
  private final IncodeTextView txtQesFail;

  @NonNull
  private final IncodeTextView txtQesSuccess;

  @NonNull
  public final IncodeTextView txtSigning;

  /**
   * Not a view but a nested binding built in bind() from the view found under upload_layout.
   */
  @NonNull
  public final AesUploadBinding uploadLayout;

  /**
   * Private, so instances come only from inflate() through bind(), which passes no argument until
   * its lookup has succeeded.
   */
  private QesActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnContinueAndFinish, @NonNull IncodeButton btnDownload,
      @NonNull IncodeButton btnFinish, @NonNull CheckBox checkBoxSignGenerateCert,
      @NonNull CheckBox checkBoxTermsAndConditions, @NonNull LinearLayout checkboxLayout,
      @NonNull IncodeDividerView divider, @NonNull LinearLayout downloadLayout,
      @NonNull ConstraintLayout failLayout, @NonNull ImageView imgFail, @NonNull ImageView imgSuccess,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvDocuments, @NonNull ScrollView signatureLayout,
      @NonNull ConstraintLayout successLayout, @NonNull Guideline titleGuideline,
      @NonNull TextView tvTermsAndConditions, @NonNull IncodeTextView txtDocumentInfo,
      @NonNull IncodeTextView txtDownloadDescription, @NonNull IncodeTextView txtDownloadTitle,
      @NonNull IncodeTextView txtQesConfirmDocumentsListTitle,
      @NonNull IncodeTextView txtQesConfirmTitle, @NonNull IncodeTextView txtQesFail,
      @NonNull IncodeTextView txtQesSuccess, @NonNull IncodeTextView txtSigning,
      @NonNull AesUploadBinding uploadLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueAndFinish = btnContinueAndFinish;
    this.btnDownload = btnDownload;
    this.btnFinish = btnFinish;
    this.checkBoxSignGenerateCert = checkBoxSignGenerateCert;
    this.checkBoxTermsAndConditions = checkBoxTermsAndConditions;
    this.checkboxLayout = checkboxLayout;
    this.divider = divider;
    this.downloadLayout = downloadLayout;
    this.failLayout = failLayout;
    this.imgFail = imgFail;
    this.imgSuccess = imgSuccess;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.rvDocuments = rvDocuments;
    this.signatureLayout = signatureLayout;
    this.successLayout = successLayout;
    this.titleGuideline = titleGuideline;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.txtDocumentInfo = txtDocumentInfo;
    this.txtDownloadDescription = txtDownloadDescription;
    this.txtDownloadTitle = txtDownloadTitle;
    this.txtQesConfirmDocumentsListTitle = txtQesConfirmDocumentsListTitle;
    this.txtQesConfirmTitle = txtQesConfirmTitle;
    this.txtQesFail = txtQesFail;
    this.txtQesSuccess = txtQesSuccess;
    this.txtSigning = txtSigning;
    this.uploadLayout = uploadLayout;
  }

  /**
   * Returns the same object as getRoot(), typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater);
  }

  @NonNull
  private static QesActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root itself comes back unattached,
    // without layout params from its XML.
    return bind(inflater.inflate(R.layout.onboard_sdk_activity_qes, null, false));
  }

  @NonNull
  private static QesActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in order, and any null breaks out of this block with id still set to the
    // view just searched. For example, if btnContinue and btnContinueAndFinish are found but
    // btnDownload is not, the exception reads "Missing required view with ID:
    // <package>:id/btnDownload" and the later ids are never searched.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinueAndFinish;
      Button btnContinueAndFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAndFinish == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      IncodeButton btnDownload = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      IncodeButton btnFinish = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.checkBoxSignGenerateCert;
      CheckBox checkBoxSignGenerateCert = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSignGenerateCert == null) {
        break missingId;
      }

      id = R.id.checkBoxTermsAndConditions;
      CheckBox checkBoxTermsAndConditions = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      LinearLayout checkboxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      IncodeDividerView divider = (IncodeDividerView) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // The underscore ids here and for loading, signature, success, title guideline and upload
      // are what the error message prints.
      id = R.id.fail_layout;
      ConstraintLayout failLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (failLayout == null) {
        break missingId;
      }

      id = R.id.imgFail;
      ImageView imgFail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFail == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      RecyclerView rvDocuments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.signature_layout;
      ScrollView signatureLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.success_layout;
      ConstraintLayout successLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.title_guideline;
      Guideline titleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = R.id.tvTermsAndConditions;
      TextView tvTermsAndConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.txtDocumentInfo;
      IncodeTextView txtDocumentInfo = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDocumentInfo == null) {
        break missingId;
      }

      id = R.id.txtDownloadDescription;
      IncodeTextView txtDownloadDescription = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadDescription == null) {
        break missingId;
      }

      id = R.id.txtDownloadTitle;
      IncodeTextView txtDownloadTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadTitle == null) {
        break missingId;
      }

      id = R.id.txtQesConfirmDocumentsListTitle;
      IncodeTextView txtQesConfirmDocumentsListTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtQesConfirmDocumentsListTitle == null) {
        break missingId;
      }

      id = R.id.txtQesConfirmTitle;
      IncodeTextView txtQesConfirmTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtQesConfirmTitle == null) {
        break missingId;
      }

      id = R.id.txtQesFail;
      IncodeTextView txtQesFail = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtQesFail == null) {
        break missingId;
      }

      id = R.id.txtQesSuccess;
      IncodeTextView txtQesSuccess = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtQesSuccess == null) {
        break missingId;
      }

      id = R.id.txtSigning;
      IncodeTextView txtSigning = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSigning == null) {
        break missingId;
      }

      // Kept as a plain View because this step only checks that the upload_layout subtree exists.
      View uploadLayout;
      id = R.id.upload_layout;
      uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so a missing upload_layout is reported here under
      // its own id.
      AesUploadBinding binding_uploadLayout = AesUploadBinding.bind(uploadLayout);

      // Arguments must follow the constructor's parameter order. Many share a type (two Buttons,
      // seven IncodeTextViews, three LinearLayouts), so swapping two of them compiles but binds
      // each field to the wrong view.
      return new QesActivityBinding((ConstraintLayout) rootView, btnContinue, btnContinueAndFinish,
          btnDownload, btnFinish, checkBoxSignGenerateCert, checkBoxTermsAndConditions,
          checkboxLayout, divider, downloadLayout, failLayout, imgFail, imgSuccess,
          loadingLayout, progressBar, rvDocuments, signatureLayout, successLayout, titleGuideline,
          tvTermsAndConditions, txtDocumentInfo, txtDownloadDescription, txtDownloadTitle,
          txtQesConfirmDocumentsListTitle, txtQesConfirmTitle, txtQesFail, txtQesSuccess, txtSigning,
          binding_uploadLayout);
    }
    // getResourceName turns the int into package:type/name form, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
