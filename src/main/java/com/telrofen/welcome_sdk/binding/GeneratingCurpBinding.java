/*
 * Binds the three children of the generating-CURP layout, an image and two text views, to public
 * fields. inflate produces the detached tree, and bind looks each child up in turn, throwing on
 * the first one missing.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class GeneratingCurpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final IncodeTextView tvSubtitle;

  @NonNull
  public final IncodeTextView tvTitle;

  private GeneratingCurpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull IncodeTextView tvSubtitle, @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneratingCurpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The tree is inflated unattached; parent, which may be null, only helps build the root's
    // layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_generating_curp, parent, false);
    return bind(root);
  }

  @NonNull
  private static GeneratingCurpBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run ivIcon, tvSubtitle, tvTitle; if ivIcon is missing, the block exits at once and
      // the message names ivIcon even if others are missing too.
      id = R.ViewIds.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubtitle;
      IncodeTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GeneratingCurpBinding((ConstraintLayout) rootView, ivIcon, tvSubtitle, tvTitle);
    }
    // Only reachable through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
