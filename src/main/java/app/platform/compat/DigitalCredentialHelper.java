/*
 * Holds two unrelated builder helpers. One creates a credential option builder for the digital
 * credential type from request and candidate-query bundles. The other adds one visible line bounds
 * rectangle to a cursor anchor info builder.
 */
package app.platform.compat;

import android.credentials.CredentialOption;
import android.os.Bundle;
import android.view.inputmethod.CursorAnchorInfo;

public final class DigitalCredentialHelper {
  public static CredentialOption.Builder newDigitalCredentialOption(
          Bundle requestData,
          Bundle candidateQueryData) {
    return new CredentialOption.Builder(
        "androidx.credentials.TYPE_DIGITAL_CREDENTIAL",
        requestData,
        candidateQueryData);
  }

  public static void addVisibleLineBoundsTo(
          CursorAnchorInfo.Builder builder,
          float left, float top, float right, float bottom) {
    builder.addVisibleLineBounds(left, top, right, bottom);
  }
} // DigitalCredentialHelper
