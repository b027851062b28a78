/*
 * Connects the onboard_sdk_activity_signature_form layout to code. inflate() creates the tree
 * detached, and bind() fetches seven required children in order. The constructor then stores them
 * in final fields, all public except the root field. Callers take the clear and done buttons, the
 * loader progress bar, the SignatureView and three text views straight from the fields; the root
 * comes from getRoot() or getRootView().
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.SignatureView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class SignatureFormActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncodeButton btnClear;

  @NonNull
  public final IncodeButton btnDone;

  @NonNull
  public final ProgressBar loader;

  /**
   * SignatureView comes from the commons.ui package. The cast in bind() throws ClassCastException
   * if the XML uses a different class under this id.
   */
  @NonNull
  public final SignatureView signature;

  @NonNull
  public final IncodeTextView tvDescription;

  @NonNull
  public final IncodeTextView tvSignHere;

  @NonNull
  public final IncodeTextView tvTitle;

  /**
   * Private, so the only way in is inflate(), and bind() calls this constructor only after every
   * lookup has returned a view.
   */
  private SignatureFormActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncodeButton btnClear, @NonNull IncodeButton btnDone, @NonNull ProgressBar loader,
      @NonNull SignatureView signature, @NonNull IncodeTextView tvDescription,
      @NonNull IncodeTextView tvSignHere, @NonNull IncodeTextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.loader = loader;
    this.signature = signature;
    this.tvDescription = tvDescription;
    this.tvSignHere = tvSignHere;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root as getRoot(), typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureFormActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateView(inflater);
  }

  @NonNull
  private static SignatureFormActivityBinding inflateView(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false return the inflated root itself, detached, with no
    // layout params from its XML applied.
    return bind(inflater.inflate(R.layout.onboard_sdk_activity_signature_form, null, false));
  }

  @NonNull
  private static SignatureFormActivityBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null breaks out of this block with id set to the view just searched. For example, if
    // loader is missing, btnClear and btnDone pass, id is R.id.loader, and the message ends in
    // id/loader; signature and the three texts are never searched.
    missingId: {
      id = R.id.btnClear;
      IncodeButton btnClear = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDone;
      IncodeButton btnDone = (IncodeButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.signature;
      SignatureView signature = (SignatureView) ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      IncodeTextView tvDescription = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSignHere;
      IncodeTextView tvSignHere = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignHere == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      IncodeTextView tvTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's order. The three IncodeTextViews share a type, so a
      // swap among them would compile unnoticed.
      return new SignatureFormActivityBinding((ConstraintLayout) rootView, btnClear, btnDone, loader,
          signature, tvDescription, tvSignHere, tvTitle);
    }
    // Reached only by a break, so id names the failed lookup. getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
