/*
 * Adapts a four-argument function into a DialogState constructor call, casting the arguments in
 * order; a mistyped argument fails with ClassCastException.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class ComposeStateFactory implements Function4 {

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return new DialogState((CoroutineContext) p1, (Context) p2, (IncodeViewModel) p3, (LocaleList) p4);
    }
}
