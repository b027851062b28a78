/*
 * Inflates the video selfie checks screen layout and binds its start button, button container,
 * image, list and two text views. inflate goes through inflateUnattached to bind, which resolves
 * the six children in order and builds the binding only when every lookup succeeds; otherwise it
 * throws with the resource name of the first missing child.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeImageView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoSelfieChecksBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, obtained by casting the inflated view in bind; a root of another
   * type fails that cast.
   */
  private final ConstraintLayout rootView;

  public final IncodeButton btnStartVideoSelfie;

  /**
   * Bound as a separate ConstraintLayout inside the root; it is private, so code outside this
   * class reaches only btnStartVideoSelfie and rvVsChecks among the children.
   */
  private ConstraintLayout buttonContainer;

  private IncodeImageView ivVsChecks;

  public final RecyclerView rvVsChecks;

  private IncodeTextView tvVsCheckDescription;

  private IncodeTextView tvVsChecksTitle;

  private VideoSelfieChecksBinding(ConstraintLayout rootView,
      IncodeButton btnStartVideoSelfie, ConstraintLayout buttonContainer,
      IncodeImageView ivVsChecks, RecyclerView rvVsChecks,
      IncodeTextView tvVsCheckDescription, IncodeTextView tvVsChecksTitle) {
    this.rootView = rootView;
    this.btnStartVideoSelfie = btnStartVideoSelfie;
    this.buttonContainer = buttonContainer;
    this.ivVsChecks = ivVsChecks;
    this.rvVsChecks = rvVsChecks;
    this.tvVsCheckDescription = tvVsCheckDescription;
    this.tvVsChecksTitle = tvVsChecksTitle;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static VideoSelfieChecksBinding inflate(LayoutInflater inflater) {
    return inflateUnattached(inflater);
  }

  private static VideoSelfieChecksBinding inflateUnattached(LayoutInflater inflater) {
    // The layout is inflated with no parent and unattached, so the root's layout params take
    // effect only once a caller attaches it.
    View root = inflater.inflate(R.layout.onboard_sdk_video_selfie_checks, null, false);
    return bind(root);
  }

  private static VideoSelfieChecksBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the ID that failed.
    missingId: {
      id = R.ViewIds.btnStartVideoSelfie;
      IncodeButton btnStartVideoSelfie = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStartVideoSelfie == null) {
        break missingId;
      }

      // Checked after the start button, so if both are missing, only btnStartVideoSelfie is
      // reported.
      id = R.ViewIds.buttonContainer;
      ConstraintLayout buttonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ivVsChecks;
      IncodeImageView ivVsChecks = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVsChecks == null) {
        break missingId;
      }

      id = R.ViewIds.rvVsChecks;
      RecyclerView rvVsChecks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvVsChecks == null) {
        break missingId;
      }

      id = R.ViewIds.tvVsCheckDescription;
      IncodeTextView tvVsCheckDescription = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVsCheckDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvVsChecksTitle;
      IncodeTextView tvVsChecksTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVsChecksTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views; buttonContainer and rvVsChecks
      // must stay in this argument position, matching the constructor.
      return new VideoSelfieChecksBinding((ConstraintLayout) rootView, btnStartVideoSelfie,
          buttonContainer, ivVsChecks, rvVsChecks, tvVsCheckDescription, tvVsChecksTitle);
    }
    // The message carries the full resource name returned by getResourceName for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
