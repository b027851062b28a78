/*
 * Serves three roles chosen by kind: given an ItemsBuilder and a Context it passes a text field
 * selection manager's text, flag and mapped selection to addTextContextMenuItems, and given a
 * Composer and an Integer it calls UserAgreementText or RedeemCodeSection. The two Object fields
 * change type with kind, so argument order must match the branch's casts.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.OffsetMapping;

import app.dorlenex.StringResources;
import app.feedback.UserAgreementText;
import app.compose.util.ComposeUtils;
import contextmenu.ItemsBuilder;

import io.bratavo.voi.wallet.WalletScreenKt2;
import io.bratavo.voi.wallet.WalletViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WalletSelectionContent implements Function2 {
    public final int kind;
    public final Object manager;
    public final Object scope;

    /**
     * This constructor always yields kind 0, the branch that calls addTextContextMenuItems.
     */
    public WalletSelectionContent(TextFieldSelectionManager textFieldSelectionManager, CoroutineScope coroutineScope) {
        this.kind = 0;
        this.manager = textFieldSelectionManager;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean editable;
        switch (this.kind) {
            case 0: {
                ItemsBuilder builder = (ItemsBuilder) p1;
                Context context = (Context) p2;
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.manager;
                editable = textFieldSelectionManager.o();
                AnnotatedString annotatedText = textFieldSelectionManager.t();
                // A null annotated text gives a null text string rather than failing.
                String text = annotatedText != null ? annotatedText.getText() : null;
                TextRange selection = textFieldSelectionManager.x;
                TextRange transformedSelection;
                if (selection != null) {
                    // The packed value's upper and lower 32 bits are mapped separately through
                    // originalToTransformed and repacked; with 3 and 7 and a mapping that adds 2,
                    // the call gets 5 and 9. A null selection passes null.
                    long packedSelection = selection.i();
                    OffsetMapping offsetMapping = textFieldSelectionManager.b;
                    long result = StringResources.packRange(
                            offsetMapping.originalToTransformed((int) (packedSelection >> 32)),
                            offsetMapping.originalToTransformed((int) (packedSelection & 4294967295L)));
                    transformedSelection = new TextRange(result);
                } else {
                    transformedSelection = null;
                }
                // The call also gets a new ErrorMapper2 holding the manager, the scope, this
                // Context and 0.
                ApiResponseModel.addTextContextMenuItems(builder, context, editable, text, transformedSelection, textFieldSelectionManager.j, new ErrorMapper2(textFieldSelectionManager, (CoroutineScope) this.scope, context, 0));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Kinds 1 and 2 discard the incoming Integer and always pass interleaveBits(1).
                int s = ComposeUtils.interleaveBits(1);
                UserAgreementText.UserAgreementText((Modifier) this.manager, (Function0) this.scope, composer, s);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int s = ComposeUtils.interleaveBits(1);
                WalletScreenKt2.RedeemCodeSection((WalletViewModel.WalletUiState2) this.manager, (Function0) this.scope, composer2, s);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor; kind 1 expects a Modifier and kind 2 a WalletUiState2 as manager, and
     * any kind above 1 reaches the RedeemCodeSection branch.
     */
    public WalletSelectionContent(Object manager, Function0 function0, int flags, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.scope = function0;
    }
}
