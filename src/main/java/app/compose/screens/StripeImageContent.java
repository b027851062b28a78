/*
 * Packs two unrelated composable calls into one Function2, chosen by variant, which only the
 * constructors set. The boolean-first constructor builds variant 0, which replays
 * WarningDialogs.WarningDialog with a header, texts and three actions. The String-first
 * constructor builds variant 1, which forwards to StripeImageKt.c with an image loader, painter,
 * alignment and three slot lambdas. Each Object field holds a different type per variant, so the
 * casts in invoke hold only while every field keeps the type its constructor stored.
 */
package app.compose.screens;

import app.ui.tooltip.HeaderViewContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import app.compose.util.ComposeUtils;

import com.stripe.android.uicore.image.StripeImageKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import io.bratavo.voi.compose.views.dialog.WarningDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class StripeImageContent implements Function2 {
    // 0: warning dialog content, 1: Stripe image content
    public final int variant;
    public final String text;
    /**
     * These Object fields pair up by position. The loader, modifier, painter, alignment and slots
     * of variant 1 sit where variant 0 keeps its dismiss callback, header, message, detail and
     * actions.
     */
    public final Object onDismissOrLoader;
    public final Object headerOrModifier;
    public final Object messageOrPainter;
    public final boolean flag;
    public final Object detailOrAlignment;
    public final Object primaryActionOrSlot;
    public final Object secondaryActionOrSlot;
    public final Object tertiaryActionOrSlot;
    public final int changedFlags;
    public final int defaultFlags;

    public StripeImageContent(String text, StripeImageLoader imageLoader, Modifier modifier, Painter painter, boolean flag, Alignment alignment, Function3 firstSlot, Function3 secondSlot, Function4 thirdSlot, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.text = text;
        this.onDismissOrLoader = imageLoader;
        this.headerOrModifier = modifier;
        this.messageOrPainter = painter;
        this.flag = flag;
        this.detailOrAlignment = alignment;
        this.primaryActionOrSlot = firstSlot;
        this.secondaryActionOrSlot = secondSlot;
        this.tertiaryActionOrSlot = thirdSlot;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 takes the default branch, but only 0 and 1 are ever stored.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Variant 0 sets bit 0 of changedFlags and maps it through interleaveBits, so 2
                // becomes 3 first.
                int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
                int i = this.defaultFlags;
                WarningDialogs.WarningDialog(this.flag, (Function0) this.onDismissOrLoader, (HeaderViewContent) this.headerOrModifier, this.text, (String) this.messageOrPainter, (String) this.detailOrAlignment, (AlertDialogPrimaryAction) this.primaryActionOrSlot, (io.bratavo.voi.compose.views.dialog.DialogAction) this.secondaryActionOrSlot, (DialogTertiaryAction) this.tertiaryActionOrSlot, composer, interleaveBits, i);
                return Unit.INSTANCE;
            default:
                // Variant 1 instead hands over changedFlags and defaultFlags raw, together with
                // the unboxed incoming int. It returns whatever StripeImageKt.c returns rather
                // than Unit.
                return StripeImageKt.c(this.text, (StripeImageLoader) this.onDismissOrLoader, (Modifier) this.headerOrModifier, (Painter) this.messageOrPainter, this.flag, (Alignment) this.detailOrAlignment, (Function3) this.primaryActionOrSlot, (Function3) this.secondaryActionOrSlot, (Function4) this.tertiaryActionOrSlot, this.changedFlags, this.defaultFlags, (Composer) obj, ((Number) obj2).intValue());
        }
    }

    public StripeImageContent(boolean flag, Function0 onDismissRequest, HeaderViewContent header, String text, String message, String detail, AlertDialogPrimaryAction primaryAction, io.bratavo.voi.compose.views.dialog.DialogAction secondaryAction, DialogTertiaryAction tertiaryAction, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.flag = flag;
        this.onDismissOrLoader = onDismissRequest;
        this.headerOrModifier = header;
        this.text = text;
        this.messageOrPainter = message;
        this.detailOrAlignment = detail;
        this.primaryActionOrSlot = primaryAction;
        this.secondaryActionOrSlot = secondaryAction;
        this.tertiaryActionOrSlot = tertiaryAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
