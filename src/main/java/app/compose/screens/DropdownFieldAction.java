/*
 * Packs two different zero-argument actions into one Function0, chosen by variant, which only the
 * constructors set. The CoroutineScope constructor builds a pager action that launches
 * ScrollToPage for the stored index. The DropdownFieldController constructor builds one that hands
 * controller, index and MutableState to DropdownFieldUIKt.h. The casts in invoke rely on each
 * Object field keeping the type its constructor stored.
 */
package app.compose.screens;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import com.stripe.android.uicore.elements.DropdownFieldController;
import com.stripe.android.uicore.elements.DropdownFieldUIKt;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class DropdownFieldAction implements Function0 {
    // 0: pager scroll, 1: dropdown selection
    public final int variant;
    public final int index;
    /**
     * Holds a CoroutineScope for variant 0 and a DropdownFieldController for variant 1.
     * pagerOrState likewise holds a PagerState or a MutableState.
     */
    public final Object scopeOrController;
    public final Object pagerOrState;

    public DropdownFieldAction(DropdownFieldController controller, int index, MutableState state) {
        this.variant = 1;
        this.scopeOrController = controller;
        this.index = index;
        this.pagerOrState = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.scopeOrController;
                // The scroll runs inside the launched block. This branch returns Unit whatever
                // launch yields.
                CoroutineLauncher.launch(coroutineScope, null, null, new PagerViewKt.ScrollToPage((PagerState) this.pagerOrState, this.index, null), 3);
                return Unit.INSTANCE;
            default:
                return DropdownFieldUIKt.h((DropdownFieldController) this.scopeOrController, this.index, (MutableState) this.pagerOrState);
        }
    }

    public DropdownFieldAction(CoroutineScope scope, PagerState pagerState, int index) {
        this.variant = 0;
        this.scopeOrController = scope;
        this.pagerOrState = pagerState;
        this.index = index;
    }
}
