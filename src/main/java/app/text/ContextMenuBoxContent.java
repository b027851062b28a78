/*
 * Puts two unrelated three-argument lambdas behind one Function3, with kind choosing between them.
 * Kind 0 composes a single box styled from a ContextMenuColors, with vertical padding and height
 * taken from ContextMenuDefaults. Any other kind forwards three Booleans to
 * DefaultCardAccountRangeRepository.a and returns its result.
 */
package app.text;

import app.compose.layout.BoxLayout;
import app.compose.layout.PaddingModifiers;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.t_2;

import app.state3.ComposerDefaults;

import com.stripe.android.cards.DefaultCardAccountRangeRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ContextMenuBoxContent implements Function3 {
    public final int kind;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0:
                ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // When the caller left the colors' bits at 0, composer.Y decides them: 4 when it
                // returns true, 2 otherwise.
                if ((intValue & 6) == 0) {
                    intValue |= true != composer.Y(contextMenuColors) ? 2 : 4;
                }
                // The box is composed only when composer.w returns true; e.g. with intValue 4, 4 &
                // 19 = 4, which is not 18, so the second argument is true.
                if (composer.w(intValue & 1, (intValue & 19) != 18)) {
                    ComposerDefaults composerDefaults = ComposerKt.a;
                    Modifier.a_2 companion = Modifier.Companion;
                    BoxLayout.Box(androidx.compose.foundation.m_2.b(androidx.compose.foundation.layout.n_2.g(androidx.compose.foundation.layout.n_2.e(PaddingModifiers.padding(companion, 0.0f, ContextMenuDefaults.verticalPadding, 1), 1.0f), ContextMenuDefaults.lineHeight), contextMenuColors.d(), t_2.a), composer, 0);
                } else {
                    composer.O();
                }
                return Unit.a;
            default:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                Boolean bool3 = (Boolean) obj3;
                // The three arguments are cast straight to Boolean, so this kind accepts nothing
                // else.
                return DefaultCardAccountRangeRepository.a(bool, bool2, bool3);
        }
    }

    public ContextMenuBoxContent(int i) {
        this.kind = i;
    }
}
