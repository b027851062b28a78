/*
 * Inflates the accept-video-selfie screen layout into a view tree that is not attached to any
 * parent, and wraps it with typed references to one button and two text views. inflate hands off
 * to inflateUnattached, which inflates the layout and passes the root to bind. bind looks up each
 * child in a fixed order and either builds the binding or throws, naming the first ID it could not
 * find.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class AcceptVideoSelfieBinding implements ViewBinding {
  /**
   * The inflated layout root; bind casts it to ScrollView, so a layout whose root is another view
   * type fails there with a ClassCastException.
   */
  private final ScrollView rootView;

  public final IncodeButton btnAccept;

  private IncodeTextView contentText;

  private IncodeTextView titleText;

  private AcceptVideoSelfieBinding(ScrollView rootView,
      IncodeButton btnAccept, IncodeTextView contentText,
      IncodeTextView titleText) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  public final ScrollView getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static AcceptVideoSelfieBinding inflate(LayoutInflater inflater) {
    return inflateUnattached(inflater);
  }

  private static AcceptVideoSelfieBinding inflateUnattached(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is returned on its own and gets no
    // layout params from a parent; the caller must attach it.
    View root = inflater.inflate(R.layout.onboard_sdk_activity_accept_video_selfie, null, false);
    return bind(root);
  }

  private static AcceptVideoSelfieBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewIds.btnAccept;
      IncodeButton btnAccept = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.ViewIds.tvContent;
      IncodeTextView contentText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      IncodeTextView titleText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AcceptVideoSelfieBinding((ScrollView) rootView, btnAccept, contentText,
          titleText);
    }
    // id still holds the lookup that failed: if btnAccept and tvContent are found but tvTitle is
    // not, the message names the tvTitle resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
