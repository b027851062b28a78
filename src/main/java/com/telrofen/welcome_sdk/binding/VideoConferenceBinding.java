/*
 * Inflates the video conference layout and binds its call controls, chat and video containers,
 * loading views and status texts. inflate goes through inflateUnattached to bind. bind checks
 * fourteen child IDs in order and stops at the first missing one, throwing with its resource name.
 * The FrameLayout root itself is stored twice, as rootView and as frameLayout, because the root is
 * never searched for as a child.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoConferenceBinding implements ViewBinding {
  /**
   * Same object as frameLayout; getRootView and getRoot both return it.
   */
  private final FrameLayout rootView;

  public final ImageButton btnChat;

  public final ImageButton btnHangUp;

  public final ImageButton btnMute;

  private FrameLayout container_chat_fragment;

  /**
   * Not looked up by ID: bind assigns the root view here, so changing the layout's root type
   * breaks the cast in bind.
   */
  private FrameLayout frameLayout;

  private IncodeTextView hang_on;

  private IncodeTextView interviewStatus;

  public final FrameLayout interviewerContainer;

  public final IncodeTextView interviewerName;

  public final ImageView ivLoader;

  private FrameLayout loader_inside_circle;

  public final ConstraintLayout loadingLayout;

  public final FrameLayout myContainer;

  private IncodeTextView subtitle;

  public final IncodeTextView txtUnreadChatMessagesNumber;

  /**
   * The first and sixth arguments receive the same root view; the three ImageButtons and five
   * IncodeTextViews must keep this order, since a swap of two same-typed arguments compiles
   * without error.
   */
  private VideoConferenceBinding(FrameLayout rootView, ImageButton btnChat,
      ImageButton btnHangUp, ImageButton btnMute,
      FrameLayout container_chat_fragment, FrameLayout frameLayout,
      IncodeTextView hang_on, IncodeTextView interviewStatus,
      FrameLayout interviewerContainer, IncodeTextView interviewerName,
      ImageView ivLoader, FrameLayout loader_inside_circle,
      ConstraintLayout loadingLayout, FrameLayout myContainer,
      IncodeTextView subtitle, IncodeTextView txtUnreadChatMessagesNumber) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnHangUp = btnHangUp;
    this.btnMute = btnMute;
    this.container_chat_fragment = container_chat_fragment;
    this.frameLayout = frameLayout;
    this.hang_on = hang_on;
    this.interviewStatus = interviewStatus;
    this.interviewerContainer = interviewerContainer;
    this.interviewerName = interviewerName;
    this.ivLoader = ivLoader;
    this.loader_inside_circle = loader_inside_circle;
    this.loadingLayout = loadingLayout;
    this.myContainer = myContainer;
    this.subtitle = subtitle;
    this.txtUnreadChatMessagesNumber = txtUnreadChatMessagesNumber;
  }

  public final FrameLayout getRootView() {
    return rootView;
  }

  @Override
  public final View getRoot() {
    return getRootView();
  }

  public static VideoConferenceBinding inflate(LayoutInflater inflater) {
    return inflateUnattached(inflater);
  }

  private static VideoConferenceBinding inflateUnattached(LayoutInflater inflater) {
    // Inflated with no parent and unattached, so the caller must add the root before it is shown.
    View root = inflater.inflate(R.layout.onboard_sdk_video_conference, null, false);
    return bind(root);
  }

  private static VideoConferenceBinding bind(View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup so that a break leaves it on the child that was not
    // found.
    missingId: {
      id = R.ViewIds.btnChat;
      ImageButton btnChat = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.ViewIds.btnHangUp;
      ImageButton btnHangUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.ViewIds.btnMute;
      ImageButton btnMute = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.ViewIds.container_chat_fragment;
      FrameLayout container_chat_fragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container_chat_fragment == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, because findChildViewById searches only
      // below the root; no null check is needed since rootView is the view just inflated.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.ViewIds.hang_on;
      IncodeTextView hang_on = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (hang_on == null) {
        break missingId;
      }

      id = R.ViewIds.interviewStatus;
      IncodeTextView interviewStatus = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (interviewStatus == null) {
        break missingId;
      }

      id = R.ViewIds.interviewerContainer;
      FrameLayout interviewerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (interviewerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.interviewerName;
      IncodeTextView interviewerName = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (interviewerName == null) {
        break missingId;
      }

      // The layout ID uses an underscore (iv_loader) while the local and field are named ivLoader.
      id = R.ViewIds.iv_loader;
      ImageView ivLoader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.ViewIds.loader_inside_circle;
      FrameLayout loader_inside_circle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loader_inside_circle == null) {
        break missingId;
      }

      // Resolves through the same loading_layout ID name used by other layouts, but the type here
      // is ConstraintLayout; the cast follows this layout's own declaration.
      id = R.ViewIds.loading_layout;
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.ViewIds.myContainer;
      FrameLayout myContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (myContainer == null) {
        break missingId;
      }

      id = R.ViewIds.subtitle;
      IncodeTextView subtitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.ViewIds.txtUnreadChatMessagesNumber;
      IncodeTextView txtUnreadChatMessagesNumber = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUnreadChatMessagesNumber == null) {
        break missingId;
      }

      // frameLayout is passed both as the root and as its own field, so both refer to one
      // FrameLayout.
      return new VideoConferenceBinding(frameLayout, btnChat, btnHangUp, btnMute,
          container_chat_fragment, frameLayout, hang_on, interviewStatus, interviewerContainer,
          interviewerName, ivLoader, loader_inside_circle, loadingLayout, myContainer, subtitle,
          txtUnreadChatMessagesNumber);
    }
    // For example, if all controls are found but subtitle is missing, id is the subtitle ID and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
