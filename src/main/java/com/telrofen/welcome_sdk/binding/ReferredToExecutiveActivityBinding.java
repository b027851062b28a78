/*
 * Holds typed references into the onboard_sdk_activity_referred_to_executive layout. inflate()
 * builds the view tree without a parent, and bind() resolves fifteen required children one by one,
 * in alphabetical id order. The private constructor then copies them into final fields. The public
 * fields are the continue button, the front and back status containers with their icons and texts,
 * and the preview frame with its two images; the header, title icon and upload-failure texts stay
 * private. Any missing child stops the build with a NullPointerException naming it, so a returned
 * binding has every field set.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ReferredToExecutiveActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Front and back each have their own container, status icon and status text under separate ids,
   * so updating one side touches only its own three fields.
   */
  @NonNull
  public final LinearLayout backIdStatusContainer;

  @NonNull
  public final IncodeButton btnContinue;

  @NonNull
  public final LinearLayout frontIdStatusContainer;

  @NonNull
  private final ImageView ivTitleIcon;

  @NonNull
  private final LinearLayout layoutHeader;

  @NonNull
  private final LinearLayout layoutTitleContainer;

  /**
   * FrameLayout that holds previewIdFront and previewIdBack in the layout; all three are public.
   */
  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView previewIdBack;

  @NonNull
  public final ImageView previewIdFront;

  @NonNull
  public final ImageView totalFailureBackIdStatusIcon;

  @NonNull
  public final ImageView totalFailureFrontIdStatusIcon;

  @NonNull
  public final IncodeTextView tvTotalFailureBackIdStatus;

  @NonNull
  public final IncodeTextView tvTotalFailureFrontIdStatus;

  @NonNull
  private final IncodeTextView txtUploadFailedDesc;

  @NonNull
  private final IncodeTextView txtUploadFailedSubtitle;

  /**
   * Parameters follow the same alphabetical id order as bind(). Several share a type (five
   * ImageViews, four IncodeTextViews, four LinearLayouts), so a swapped pair compiles but binds
   * each field to the wrong view.
   */
  private ReferredToExecutiveActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backIdStatusContainer, @NonNull IncodeButton btnContinue,
      @NonNull LinearLayout frontIdStatusContainer, @NonNull ImageView ivTitleIcon,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout layoutTitleContainer,
      @NonNull FrameLayout previewContainer, @NonNull ImageView previewIdBack,
      @NonNull ImageView previewIdFront, @NonNull ImageView totalFailureBackIdStatusIcon,
      @NonNull ImageView totalFailureFrontIdStatusIcon,
      @NonNull IncodeTextView tvTotalFailureBackIdStatus,
      @NonNull IncodeTextView tvTotalFailureFrontIdStatus,
      @NonNull IncodeTextView txtUploadFailedDesc,
      @NonNull IncodeTextView txtUploadFailedSubtitle) {
    this.rootView = rootView;
    this.backIdStatusContainer = backIdStatusContainer;
    this.btnContinue = btnContinue;
    this.frontIdStatusContainer = frontIdStatusContainer;
    this.ivTitleIcon = ivTitleIcon;
    this.layoutHeader = layoutHeader;
    this.layoutTitleContainer = layoutTitleContainer;
    this.previewContainer = previewContainer;
    this.previewIdBack = previewIdBack;
    this.previewIdFront = previewIdFront;
    this.totalFailureBackIdStatusIcon = totalFailureBackIdStatusIcon;
    this.totalFailureFrontIdStatusIcon = totalFailureFrontIdStatusIcon;
    this.tvTotalFailureBackIdStatus = tvTotalFailureBackIdStatus;
    this.tvTotalFailureFrontIdStatus = tvTotalFailureFrontIdStatus;
    this.txtUploadFailedDesc = txtUploadFailedDesc;
    this.txtUploadFailedSubtitle = txtUploadFailedSubtitle;
  }

  /**
   * Same object as getRoot(), typed as ConstraintLayout so callers need no cast.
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

  /**
   * Public entry point. It takes no parent, so the root always comes back detached for the caller
   * to attach.
   */
  @NonNull
  public static ReferredToExecutiveActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater);
  }

  @NonNull
  private static ReferredToExecutiveActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false yields the root itself, unattached, with no layout
    // params taken from its XML.
    return bind(inflater.inflate(R.layout.onboard_sdk_activity_referred_to_executive, null, false));
  }

  @NonNull
  private static ReferredToExecutiveActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in declaration order and the first null wins. If both preview images were
    // missing, only id/previewIdBack would be reported, because it is checked before
    // previewIdFront.
    missingId: {
      id = R.id.backIdStatusContainer;
      LinearLayout backIdStatusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backIdStatusContainer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      IncodeButton btnContinue = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.frontIdStatusContainer;
      LinearLayout frontIdStatusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frontIdStatusContainer == null) {
        break missingId;
      }

      id = R.id.ivTitleIcon;
      ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutTitleContainer;
      LinearLayout layoutTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleContainer == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      // If the XML declares previewContainer as some other class, this cast throws
      // ClassCastException rather than the missing-view message.
      FrameLayout previewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewIdBack;
      ImageView previewIdBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIdBack == null) {
        break missingId;
      }

      id = R.id.previewIdFront;
      ImageView previewIdFront = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIdFront == null) {
        break missingId;
      }

      id = R.id.totalFailureBackIdStatusIcon;
      ImageView totalFailureBackIdStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (totalFailureBackIdStatusIcon == null) {
        break missingId;
      }

      id = R.id.totalFailureFrontIdStatusIcon;
      ImageView totalFailureFrontIdStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (totalFailureFrontIdStatusIcon == null) {
        break missingId;
      }

      id = R.id.tvTotalFailureBackIdStatus;
      IncodeTextView tvTotalFailureBackIdStatus = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFailureBackIdStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalFailureFrontIdStatus;
      IncodeTextView tvTotalFailureFrontIdStatus = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFailureFrontIdStatus == null) {
        break missingId;
      }

      id = R.id.txtUploadFailedDesc;
      IncodeTextView txtUploadFailedDesc = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUploadFailedDesc == null) {
        break missingId;
      }

      id = R.id.txtUploadFailedSubtitle;
      IncodeTextView txtUploadFailedSubtitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUploadFailedSubtitle == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a ConstraintLayout.
      return new ReferredToExecutiveActivityBinding((ConstraintLayout) rootView,
          backIdStatusContainer, btnContinue, frontIdStatusContainer, ivTitleIcon, layoutHeader,
          layoutTitleContainer, previewContainer, previewIdBack, previewIdFront,
          totalFailureBackIdStatusIcon, totalFailureFrontIdStatusIcon, tvTotalFailureBackIdStatus,
          tvTotalFailureFrontIdStatus, txtUploadFailedDesc, txtUploadFailedSubtitle);
    }
    // id still holds the lookup that failed. getResourceName gives the package:id/name form, or
    // throws Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
