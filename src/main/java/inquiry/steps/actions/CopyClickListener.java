/*
 * Copies a copy-button component's text to the system clipboard when clicked and flags the clip as
 * sensitive. On Android versions below 33 it also shows the component's confirmation text in a
 * short snackbar.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;
import components.CopyButtonComponent;
import compat.ColorCompat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator;

public final class CopyClickListener implements View.OnClickListener {

  public final ButtonWithLoadingIndicator button;

  public final Component step;

  public final View view;

  public CopyClickListener(ButtonWithLoadingIndicator button, Component step, View view) {
    this.button = button;
    this.step = step;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    ButtonWithLoadingIndicator button = this.button;
    ClipboardManager manager = ColorCompat.getSystemService(button.getContext(), ClipboardManager.class);
    // Without a clipboard service the click does nothing at all.
    if (manager != null) {
      // The step must be a CopyButtonComponent, or this cast throws ClassCastException.
      CopyButtonComponent step = (CopyButtonComponent) this.step;
      ClipData clipData = ClipData.newPlainText(null, step.copyText);
      int sdkInt = Build.VERSION.SDK_INT;
      ClipDescription description = clipData.getDescription();
      PersistableBundle extras = new PersistableBundle();
      // The extras are set on the clip's description before setPrimaryClip, so the sensitive flag
      // is part of the clip that gets stored.
      extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
      description.setExtras(extras);

      manager.setPrimaryClip(clipData);

      String confirmation = step.confirmationText;
      // Newer Android versions show their own confirmation for clipboard copies
      if (confirmation != null && sdkInt < 33) {
        // Duration -1 is Snackbar's short length. The snackbar is anchored to the stored view, not
        // to the view passed to onClick.
        Snackbar.make(this.view, confirmation, -1).i();
      }
    }
  }
}
