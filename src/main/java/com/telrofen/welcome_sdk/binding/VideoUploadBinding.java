/*
 * Gives the video upload screen typed access to its try-again button and its failure, network
 * error and uploading containers. inflate builds the layout against an optional parent, and bind
 * resolves all four child IDs before the private constructor runs. Callers can therefore use every
 * public field without null checks and use getRoot() as the view.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final IncodeButton tryAgainButton;

  @NonNull
  public final ConstraintLayout failureContainer;

  @NonNull
  public final ConstraintLayout networkErrorContainer;

  @NonNull
  public final LinearLayout uploadingContainer;

  private VideoUploadBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncodeButton tryAgainButton, @NonNull ConstraintLayout failureContainer,
      @NonNull ConstraintLayout networkErrorContainer, @NonNull LinearLayout uploadingContainer) {
    this.rootLayout = rootLayout;
    this.tryAgainButton = tryAgainButton;
    this.failureContainer = failureContainer;
    this.networkErrorContainer = networkErrorContainer;
    this.uploadingContainer = uploadingContainer;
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
  public static VideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies LayoutParams; false leaves attaching the view to the caller.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_video_upload, parent, false);
    return bind(root);
  }

  @NonNull
  private static VideoUploadBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; with btnTryAgain found but containerFailure absent, id is
    // R.id.containerFailure at the break and the message names it.
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      IncodeButton tryAgainButton = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.containerFailure;
      // Both error containers are cast to ConstraintLayout and the uploading one to LinearLayout;
      // a view with the right ID but another class throws ClassCastException before the null
      // check.
      ConstraintLayout failureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (failureContainer == null) {
        break missingId;
      }

      id = R.id.containerNetworkError;
      ConstraintLayout networkErrorContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (networkErrorContainer == null) {
        break missingId;
      }

      id = R.id.containerUploading;
      LinearLayout uploadingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadingContainer == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the two ConstraintLayout container arguments share a
      // type, so their order here must match the constructor's.
      return new VideoUploadBinding((ConstraintLayout) rootView, tryAgainButton, failureContainer,
          networkErrorContainer, uploadingContainer);
    }
    // Reached only by a break; the message carries the ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
