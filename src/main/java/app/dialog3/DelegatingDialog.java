/*
 * Dialog that forwards back presses to the DialogHost it was created for, in place of Dialog's own
 * back handling.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;

public final class DelegatingDialog extends Dialog {
    public final Object delegate;

    public DelegatingDialog(Context context, DialogHost dialogHost, int i) {
        super(context, i);
        this.delegate = dialogHost;
    }

    @Override
    public final void onBackPressed() {
        ((DialogHost) delegate).onBackPressed();
    }
}
