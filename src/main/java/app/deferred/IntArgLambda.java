/*
 * Holds an int and a selector. On invoke it passes the int to one of two Braze view helpers, or
 * uses it to build a new LazyListState.
 */
package app.deferred;

import androidx.compose.foundation.lazy.LazyListState;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

public final class IntArgLambda implements Function0 {
    public final int value;
    public final int kind;

    public IntArgLambda(final int value, final int kind) {
        super();

        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
            switch (kind) {
                case 0: {
                    return DefaultInAppMessageViewWrapper.r(value);
                }
                case 1: {
                    return InAppMessageHtmlBaseView.e(value);
                }
                default: {
                    // Any kind other than 0 or 1 builds a LazyListState whose first visible item
                    // index is value and whose scroll offset is 0. For example, value 5 starts the
                    // list at item 5.
                    return new LazyListState(value, 0);
                }
            }
    }
}
