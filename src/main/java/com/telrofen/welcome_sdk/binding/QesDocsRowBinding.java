/*
 * Gives one row of the QES document list typed access to its views. inflate builds the row against
 * an optional parent, and bind finds four children by ID, so the private constructor only ever
 * receives a complete set. Callers reach contractName and viewDocButton through public fields and
 * use getRoot() as the row's view.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeDividerView;
import com.telrofen.welcome_sdk.views.IncodeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QesDocsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private IncodeDividerView dividerBottom;

  @NonNull
  private ImageView documentIcon;

  @NonNull
  public final IncodeTextView contractName;

  @NonNull
  public final IncodeTextView viewDocButton;

  private QesDocsRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull IncodeDividerView dividerBottom, @NonNull ImageView documentIcon,
      @NonNull IncodeTextView contractName, @NonNull IncodeTextView viewDocButton) {
    this.rootLayout = rootLayout;
    this.dividerBottom = dividerBottom;
    this.documentIcon = documentIcon;
    this.contractName = contractName;
    this.viewDocButton = viewDocButton;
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
  public static QesDocsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent only supplies LayoutParams; false keeps the row detached so the caller decides when
    // and where it is added.
    View root = inflater.inflate(R.layout.onboard_sdk_qes_docs_rv_item, parent, false);
    return bind(root);
  }

  @NonNull
  private static QesDocsRowBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the break below leaves the failing ID in it; for
    // example, with dividerBottom and ivDocumentIcon found but tvContractName absent, the message
    // names tvContractName and tvViewDoc is never checked.
    int id;
    missingId: {
      id = R.id.dividerBottom;
      IncodeDividerView dividerBottom = (IncodeDividerView) ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.ivDocumentIcon;
      ImageView documentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.tvContractName;
      IncodeTextView contractName = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (contractName == null) {
        break missingId;
      }

      id = R.id.tvViewDoc;
      IncodeTextView viewDocButton = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewDocButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new QesDocsRowBinding((ConstraintLayout) rootView, dividerBottom, documentIcon,
          contractName, viewDocButton);
    }
    // Only reachable through a break; the resource name makes the message identify the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
