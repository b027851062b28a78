/*
 * Click listener with no state of its own that hands the clicked view straight to a static method
 * on the Braze in-app message view wrapper.
 */
package app.deferred;

import android.view.View;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

public final class InAppMessageClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
            DefaultInAppMessageViewWrapper.l(v);
    }
}
