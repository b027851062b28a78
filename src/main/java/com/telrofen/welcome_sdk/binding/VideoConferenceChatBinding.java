/*
 * Gives the video conference chat screen typed access to its views. inflate builds the layout
 * against an optional parent, and bind resolves nine child IDs in order before calling the private
 * constructor, so an instance always carries every view. Callers use the public send button, chat
 * input, chat RecyclerView and interviewer name, and use getRoot() as the screen's view. A layout
 * lacking any of these IDs fails at inflate time with that ID named.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeEditText;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoConferenceChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final IncodeButton sendButton;

  @NonNull
  private IncodeDividerView dividerBottom;

  @NonNull
  private IncodeDividerView dividerTop;

  @NonNull
  public final IncodeEditText chatInput;

  @NonNull
  private ImageView interviewerAvatar;

  @NonNull
  private View onlineIndicator;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final IncodeTextView interviewerName;

  @NonNull
  private IncodeTextView onlineStatusText;

  /**
   * Private, so only bind can create an instance, and only after its null checks.
   */
  private VideoConferenceChatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncodeButton sendButton, @NonNull IncodeDividerView dividerBottom,
      @NonNull IncodeDividerView dividerTop, @NonNull IncodeEditText chatInput,
      @NonNull ImageView interviewerAvatar, @NonNull View onlineIndicator,
      @NonNull RecyclerView chatList, @NonNull IncodeTextView interviewerName,
      @NonNull IncodeTextView onlineStatusText) {
    this.rootLayout = rootLayout;
    this.sendButton = sendButton;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.chatInput = chatInput;
    this.interviewerAvatar = interviewerAvatar;
    this.onlineIndicator = onlineIndicator;
    this.chatList = chatList;
    this.interviewerName = interviewerName;
    this.onlineStatusText = onlineStatusText;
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
  public static VideoConferenceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies LayoutParams for the root; false leaves attaching the view to the
    // caller.
    View root = inflater.inflate(R.layout.onboard_sdk_fragment_video_conference_chat, parent, false);
    return bind(root);
  }

  @NonNull
  private static VideoConferenceChatBinding bind(@NonNull View rootView) {
    // id is set ahead of each lookup so the break leaves the failing ID in it; if btnSend,
    // dividerBottom and dividerTop resolve but etChat does not, the message names etChat and the
    // later five lookups never run.
    int id;
    missingId: {
      id = R.id.btnSend;
      IncodeButton sendButton = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      IncodeDividerView dividerBottom = (IncodeDividerView) ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      IncodeDividerView dividerTop = (IncodeDividerView) ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.etChat;
      // The chat input must be an IncodeEditText or a subclass; the cast runs before the null
      // check, so a view of another class with this ID throws ClassCastException.
      IncodeEditText chatInput = (IncodeEditText) ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.ivInterviewerAvatar;
      ImageView interviewerAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (interviewerAvatar == null) {
        break missingId;
      }

      id = R.id.onlineIndicator;
      // Bound as a plain View with no cast, so the indicator's view type in the layout is free.
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.rvChat;
      // The binding only hands over the RecyclerView reference; nothing here configures it.
      RecyclerView chatList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.tvInterviewerName;
      IncodeTextView interviewerName = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (interviewerName == null) {
        break missingId;
      }

      id = R.id.txtOnlineIndicator;
      IncodeTextView onlineStatusText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the argument order has to match the constructor,
      // since the two IncodeDividerView arguments could be swapped without a compile error.
      return new VideoConferenceChatBinding((ConstraintLayout) rootView, sendButton, dividerBottom,
          dividerTop, chatInput, interviewerAvatar, onlineIndicator, chatList, interviewerName,
          onlineStatusText);
    }
    // Only the break path reaches this; the resource name replaces the bare int in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
