/*
 * Keeps the arguments for one AlertDialogKtKt.AlertDialogWithAnnotatedMessage call and replays it
 * whenever invoke runs as a Kotlin Function2. That dialog takes an AnnotatedString message but no
 * modifier, description or footer. invoke supplies the Composer it receives, the adjusted
 * changedFlags and the raw defaultFlags, and returns Unit.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage;
import io.bratavo.voi.compose.views.dialog.AlertDialogKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogTextContent implements Function2 {
    public final boolean visible;
    public final Function0 onDismissRequest;
    public final AlertDialogHeaderImage headerImage;
    public final String title;
    public final AnnotatedString message;
    public final AlertDialogPrimaryAction primaryAction;
    public final io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction;
    public final int changedFlags;
    /**
     * Forwarded as is as the final argument. Only changedFlags is altered before the call.
     */
    public final int defaultFlags;

    public AlertDialogTextContent(boolean visible, Function0 onDismissRequest, AlertDialogHeaderImage headerImage, String title, AnnotatedString message, AlertDialogPrimaryAction primaryAction, io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction, int changedFlags, int defaultFlags) {
        this.visible = visible;
        this.onDismissRequest = onDismissRequest;
        this.headerImage = headerImage;
        this.title = title;
        this.message = message;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is forced on before mapping, so changedFlags 2 enters interleaveBits as 3. The
        // second invoke argument must be a Number, or the cast above throws.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        int i = this.defaultFlags;
        AlertDialogKtKt.AlertDialogWithAnnotatedMessage(this.visible, this.onDismissRequest, this.headerImage, this.title, this.message, this.primaryAction, this.secondaryAction, composer, interleaveBits, i);
        return Unit.INSTANCE;
    }
}
