/*
 * Inflates a single row of the video selfie checks list and binds its icon, title and bottom
 * connector view. Unlike the screen bindings, inflate takes a parent ViewGroup and calls bind
 * directly. bind resolves the three children in order and throws with the resource name of the
 * first one missing.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeImageView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoSelfieChecksItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final IncodeImageView ivVsChecksIcon;

  public final IncodeTextView tvVsChecksItemTitle;

  /**
   * Kept as a plain View with no cast, so any view type under this ID is accepted.
   */
  public final View viewConnectorBottom;

  private VideoSelfieChecksItemBinding(ConstraintLayout rootView,
      IncodeImageView ivVsChecksIcon, IncodeTextView tvVsChecksItemTitle,
      View viewConnectorBottom) {
    this.rootView = rootView;
    this.ivVsChecksIcon = ivVsChecksIcon;
    this.tvVsChecksItemTitle = tvVsChecksItemTitle;
    this.viewConnectorBottom = viewConnectorBottom;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  /**
   * parent must be the container the row will go into: it supplies the layout params used while
   * inflating.
   */
  public static VideoSelfieChecksItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so the row is not added to parent here; the caller or the hosting
    // container adds it later.
    View root = inflater.inflate(R.layout.onboard_sdk_video_selfie_checks_item, parent, false);
    return bind(root);
  }

  private static VideoSelfieChecksItemBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.ivVsChecksIcon;
      IncodeImageView ivVsChecksIcon = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVsChecksIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvVsChecksItemTitle;
      IncodeTextView tvVsChecksItemTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVsChecksItemTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewConnectorBottom;
      // No cast on this lookup, so the only way it can fail is by the ID being absent.
      View viewConnectorBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectorBottom == null) {
        break missingId;
      }

      return new VideoSelfieChecksItemBinding((ConstraintLayout) rootView, ivVsChecksIcon,
          tvVsChecksItemTitle, viewConnectorBottom);
    }
    // If the icon and title are found but viewConnectorBottom is absent, id holds that ID and its
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
