/*
 * Captures the arguments for one PagerViewKtKt.PagerBottomBar call, including the PagerState, page
 * count, label and two callbacks. It replays that call whenever invoke runs as a Kotlin Function2,
 * returning Unit.
 */
package app.compose.screens;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PagerContent implements Function2 {
    public final Modifier modifier;
    public final int pageCount;
    public final int changedFlags;
    public final PagerState pagerState;
    public final Function0 onClick;
    public final AnnotatedString label;
    public final Function1 onPageSelected;

    /**
     * The constructor takes pagerState before pageCount even though the fields are declared the
     * other way round. invoke follows PagerBottomBar's order.
     */
    public PagerContent(Modifier modifier, PagerState pagerState, int pageCount, AnnotatedString label, Function0 onClick, Function1 onPageSelected, int changedFlags) {
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.pageCount = pageCount;
        this.label = label;
        this.onClick = onClick;
        this.onPageSelected = onPageSelected;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // changedFlags with its lowest bit set, e.g. 10 becoming 11, is what interleaveBits maps
        // here.
        int interleaveBits = ComposeUtils.interleaveBits(this.changedFlags | 1);
        PagerViewKtKt.PagerBottomBar(this.modifier, this.pagerState, this.pageCount, this.label, this.onClick, this.onPageSelected, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
