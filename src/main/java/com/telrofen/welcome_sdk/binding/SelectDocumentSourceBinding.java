/*
 * Binds the bottom sheet layout that offers three document source choices, browse, photo library
 * and take photo, each a text view exposed as a public field. inflate inflates the sheet
 * unattached, and bind looks up the three choices in order, throwing with the first missing one's
 * name.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;
import androidx.viewbinding.ViewBinding;

public final class SelectDocumentSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeTextView btnBrowse;

  @NonNull
  public final IncodeTextView btnPhotoLibrary;

  @NonNull
  public final IncodeTextView btnTakePhoto;

  private SelectDocumentSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncodeTextView btnBrowse, @NonNull IncodeTextView btnPhotoLibrary,
      @NonNull IncodeTextView btnTakePhoto) {
    this.rootView = rootView;
    this.btnBrowse = btnBrowse;
    this.btnPhotoLibrary = btnPhotoLibrary;
    this.btnTakePhoto = btnTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDocumentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Uses the bottom sheet layout; attachToRoot false leaves the root detached, and parent,
    // possibly null, only guides its layout params.
    View root = inflater.inflate(R.layout.onboard_sdk_bottom_sheet_select_document_source_options, parent, false);
    return bind(root);
  }

  @NonNull
  private static SelectDocumentSourceBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The order of lookups decides the reported view: btnBrowse first, then btnPhotoLibrary,
      // then btnTakePhoto.
      id = R.ViewIds.btnBrowse;
      IncodeTextView btnBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowse == null) {
        break missingId;
      }

      id = R.ViewIds.btnPhotoLibrary;
      IncodeTextView btnPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoLibrary == null) {
        break missingId;
      }

      id = R.ViewIds.btnTakePhoto;
      IncodeTextView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // Built only when all three were found; the cast throws ClassCastException if the sheet's
      // top element is not a ConstraintLayout.
      return new SelectDocumentSourceBinding((ConstraintLayout) rootView, btnBrowse,
          btnPhotoLibrary, btnTakePhoto);
    }
    // id still holds the failed lookup's id, e.g. R.ViewIds.btnTakePhoto if only that view is
    // absent, and is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
