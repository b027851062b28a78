/*
 * Inflates the antifraud screen layout and binds its progress bar and title text to typed fields.
 * inflate goes through inflateUnattached to bind, which checks both children in order and throws
 * with the resource name of the first one missing.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AntifraudActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Private and non-final like title; only the root is reachable from outside, through getRootView
   * or getRoot.
   */
  private ProgressBar loader;

  private IncodeTextView title;

  private AntifraudActivityBinding(ConstraintLayout rootView,
      ProgressBar loader, IncodeTextView title) {
    this.rootView = rootView;
    this.loader = loader;
    this.title = title;
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static AntifraudActivityBinding inflate(LayoutInflater inflater) {
    return inflateUnattached(inflater);
  }

  private static AntifraudActivityBinding inflateUnattached(LayoutInflater inflater) {
    // Inflated with no parent and unattached; the caller is responsible for adding the returned
    // root to a window or container.
    View root = inflater.inflate(R.layout.onboard_sdk_activity_antifraud, null, false);
    return bind(root);
  }

  private static AntifraudActivityBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The field is named title but the layout ID it is looked up by is tvTitle.
      id = R.ViewIds.tvTitle;
      IncodeTextView title = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AntifraudActivityBinding((ConstraintLayout) rootView, loader, title);
    }
    // If the loader is present but tvTitle is not, id holds tvTitle and that resource name ends up
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
