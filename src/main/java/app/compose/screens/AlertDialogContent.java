/*
 * Stores the arguments of one AlertDialogKtKt.AlertDialog call, with a plain String message and
 * description, and re-issues that call each time invoke runs as a Kotlin Function2. invoke casts
 * its first argument to Composer and derives a flag value from changedFlags. It hands that value
 * over together with defaultFlags, then returns Unit.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.compose.views.dialog.AlertDialogHeaderImage;
import io.bratavo.voi.compose.views.dialog.AlertDialogKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AlertDialogContent implements Function2 {
    public final Modifier modifier;
    public final boolean visible;
    public final Function0 onDismissRequest;
    public final AlertDialogHeaderImage headerImage;
    public final String title;
    public final String message;
    public final String description;
    public final AlertDialogPrimaryAction primaryAction;
    public final io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction;
    public final String footer;
    public final int changedFlags;
    /**
     * Passed unchanged as the last argument of AlertDialog, unlike changedFlags, which invoke
     * rewrites before the call.
     */
    public final int defaultFlags;

    public AlertDialogContent(Modifier modifier, boolean visible, Function0 onDismissRequest, AlertDialogHeaderImage headerImage, String title, String message, String description, AlertDialogPrimaryAction primaryAction, io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction, String footer, int changedFlags, int defaultFlags) {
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
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the stored flags feed this value: with changedFlags 0 the input to interleaveBits
        // is 1, and with 4 it is 5. The int passed to invoke must be a Number, or the unboxing
        // cast throws.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        int i = this.defaultFlags;
        AlertDialogKtKt.AlertDialog(this.modifier, this.visible, this.onDismissRequest, this.headerImage, this.title, this.message, this.description, this.primaryAction, this.secondaryAction, this.footer, composer, interleaveBits, i);
        return Unit.INSTANCE;
    }
}
