/*
 * Runs the confirm action of an app-not-installed dialog. Invoking it clears the dialog state,
 * starts a VIEW intent for the link's Play Store URL from the held context, and then runs the
 * dismiss callback.
 */
package app.actions5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenUrlAction implements Function0<Unit> {
    public final MutableState<RedirectPaymentAction.ShowAppNotInstalledDialog> dialogState;
    public final Context context;
    public final RedirectPaymentAction.ShowAppNotInstalledDialog link;
    public final Function0<Unit> onDismiss;

    public OpenUrlAction(Context context, RedirectPaymentAction.ShowAppNotInstalledDialog link, Function0<Unit> onDismiss, MutableState<RedirectPaymentAction.ShowAppNotInstalledDialog> state) {
        this.context = context;
        this.link = link;
        this.onDismiss = onDismiss;
        this.dialogState = state;
    }

    @Override
    public Unit invoke() {
        // Close the dialog before opening the link
        dialogState.setValue(null);
        Uri uri = Uri.parse(link.getPlayStoreUrl());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // startActivity throws ActivityNotFoundException when no activity handles the VIEW intent.
        // In that case onDismiss is not reached, although the dialog state has already been set to
        // null.
        context.startActivity(intent);
        onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
