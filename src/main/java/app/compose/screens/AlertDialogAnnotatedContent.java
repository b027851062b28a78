/*
 * Holds every argument for one AlertDialogKt.AlertDialogLayout call, with message and description
 * kept as AnnotatedString, and replays that call whenever invoke runs as a Kotlin Function2. The
 * constructor copies its eleven arguments into final fields. invoke reads them back in the same
 * order, adds the Composer it receives and the adjusted flags, and returns Unit.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage;
import io.bratavo.voi.compose.views.dialog.AlertDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogAnnotatedContent implements Function2 {
    public final Modifier modifier;
    public final boolean visible;
    public final Function0 onDismissRequest;
    public final AlertDialogHeaderImage headerImage;
    public final String title;
    public final AnnotatedString message;
    public final AnnotatedString description;
    public final AlertDialogPrimaryAction primaryAction;
    public final io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction;
    public final String footer;
    /**
     * Raw flags from the constructor. invoke never passes them on as they are: it sets bit 0 first
     * and then maps them through ComposeUtils.interleaveBits.
     */
    public final int changedFlags;

    public AlertDialogAnnotatedContent(Modifier modifier, boolean visible, Function0 onDismissRequest, AlertDialogHeaderImage headerImage, String title, AnnotatedString message, AnnotatedString description, AlertDialogPrimaryAction primaryAction, io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction, String footer, int changedFlags) {
        this.modifier = modifier;
        this.visible = visible;
        this.onDismissRequest = onDismissRequest;
        this.headerImage = headerImage;
        this.title = title;
        this.message = message;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.footer = footer;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing with 1 sets the lowest bit, so 6 (binary 110) becomes 7 and 7 stays 7. The second
        // invoke argument must be a Number, or the cast just above throws ClassCastException.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        AlertDialogKt.AlertDialogLayout(this.modifier, this.visible, this.onDismissRequest, this.headerImage, this.title, this.message, this.description, this.primaryAction, this.secondaryAction, this.footer, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
