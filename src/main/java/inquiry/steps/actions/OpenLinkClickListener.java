/*
 * Opens a link button's URL with an ACTION_VIEW intent, started from the button's context, when
 * the button is clicked.
 */
package inquiry.steps.actions;

import app.inquiry.components.Component;
import app.inquiry.components.LinkButtonComponent;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator;

public final class OpenLinkClickListener implements View.OnClickListener {

  public final Component step;

  public final ButtonWithLoadingIndicator button;

  public OpenLinkClickListener(Component step, ButtonWithLoadingIndicator button) {
    this.step = step;
    this.button = button;
  }

  @Override
  public final void onClick(View view) {
    Component step = this.step;
    ButtonWithLoadingIndicator button = this.button;
    // Any exception is swallowed, for example when no activity can handle the URL or the step is
    // not a LinkButtonComponent, so the click then does nothing.
    try {
      Intent intent = new Intent("android.intent.action.VIEW",Uri.parse((((LinkButtonComponent)step).getLink())));
      button.getContext().startActivity(intent);
    } catch(Exception e) {
    }
  }
}
