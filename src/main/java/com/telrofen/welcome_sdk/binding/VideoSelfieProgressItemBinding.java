/*
 * Inflates one item of the video selfie progress display and binds its progress image, item icon
 * and root container. inflate takes a parent for layout params without attaching to it, then calls
 * bind. bind resolves the two image children in order and throws with the resource name of the
 * first missing one. The root is stored both as rootView and as clVsProgressItem.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoSelfieProgressItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the root layout itself, the same object as rootView, because bind assigns the root here
   * instead of finding a child.
   */
  private ConstraintLayout clVsProgressItem;

  public final IncodeImageView ivVsProgressBar;

  public final IncodeImageView ivVsProgressItemIcon;

  /**
   * The parameter order (root, progress bar, icon, container) differs from the field order above;
   * both image parameters are IncodeImageView, so swapping them at the call site compiles but
   * binds the wrong views.
   */
  private VideoSelfieProgressItemBinding(ConstraintLayout rootView,
      IncodeImageView ivVsProgressBar, IncodeImageView ivVsProgressItemIcon,
      ConstraintLayout clVsProgressItem) {
    this.rootView = rootView;
    this.ivVsProgressBar = ivVsProgressBar;
    this.ivVsProgressItemIcon = ivVsProgressItemIcon;
    this.clVsProgressItem = clVsProgressItem;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static VideoSelfieProgressItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The row is inflated against parent for its layout params but not added to it, since
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.onboard_sdk_video_selfie_progress_item, parent, false);
    return bind(root);
  }

  private static VideoSelfieProgressItemBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.ivVsProgressBar;
      IncodeImageView ivVsProgressBar = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVsProgressBar == null) {
        break missingId;
      }

      id = R.ViewIds.ivVsProgressItemIcon;
      IncodeImageView ivVsProgressItemIcon = (IncodeImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVsProgressItemIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below the root
      // view.
      ConstraintLayout clVsProgressItem = (ConstraintLayout) rootView;

      // clVsProgressItem is passed twice, as the root and as the last argument, so getRootView and
      // the clVsProgressItem field refer to one view.
      return new VideoSelfieProgressItemBinding(clVsProgressItem, ivVsProgressBar,
          ivVsProgressItemIcon, clVsProgressItem);
    }
    // Only the two image lookups can reach this point; the name of whichever was checked first and
    // missing goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
