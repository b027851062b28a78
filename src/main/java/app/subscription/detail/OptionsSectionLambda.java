/*
 * Two-argument function that, when called with a Composer and an Integer, redraws the detail
 * content from twenty-one captured values plus a flag word and returns Unit. The Integer is only
 * cast, so another type throws ClassCastException, and its value is never read.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import analytics.EventTracker;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes SolvaRenDetailContent with the captured state, seventeen no-argument callbacks,
 * onFilter and flags.
 */
public final class OptionsSectionLambda implements Function2 {
    public final Modifier modifier;
    public final SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState uiState;
    /**
     * Despite its name this field holds an EventTracker, which is passed third to
     * SolvaRenDetailContent.
     */
    public final EventTracker theme;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    public final Function0 onClose;
    public final Function0 onOpen;
    public final Function0 onSubmit;
    public final Function0 onReset;
    public final Function0 onRefresh;
    public final Function0 onExpand;
    public final Function0 onCollapse;
    public final Function0 onShare;
    public final Function0 onPrint;
    public final Function0 onSave;
    public final Function0 onLoad;
    public final Function0 onUpdate;
    public final Function0 onDelete;
    public final Function0 onHelp;
    public final Function1 onFilter;
    public final int flags;

    /**
     * Parameters map to fields by position, not by their short names: for example so fills onOpen
     * and sf fills onSubmit.
     */
    public OptionsSectionLambda(Modifier m, SolvaRenDetailLayoutViewModel.SolvaRenDetailLayoutState l, EventTracker t, Function0 pc, Function0 sc, Function0 tc, Function0 oc, Function0 so, Function0 sf, Function0 rf, Function0 re, Function0 oe, Function0 ce, Function0 sh, Function0 pr, Function0 sv, Function0 ld, Function0 up, Function0 dl, Function0 hp, Function1 ft, int i) {
        this.modifier = m;
        this.uiState = l;
        this.theme = t;
        this.onPrimaryClick = pc;
        this.onSecondaryClick = sc;
        this.onTertiaryClick = tc;
        this.onClose = oc;
        this.onOpen = so;
        this.onSubmit = sf;
        this.onReset = rf;
        this.onRefresh = re;
        this.onExpand = oe;
        this.onCollapse = ce;
        this.onShare = sh;
        this.onPrint = pr;
        this.onSave = sv;
        this.onLoad = ld;
        this.onUpdate = up;
        this.onDelete = dl;
        this.onHelp = hp;
        this.onFilter = ft;
        this.flags = i;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        ((Integer) obj2).getClass();
        // Bit 0 of flags is set before conversion, so flags 8 becomes 9; flags that already have
        // bit 0 set pass unchanged.
        int fl = ComposeUtils.interleaveBits(this.flags | 1);
        Function1 ft = this.onFilter;
        // Arguments go modifier, state, tracker, the seventeen callbacks in field order, onFilter,
        // then the Composer and the converted int. Because every callback shares the Function0
        // type, reordering any of them would compile and silently wire the wrong action.
        SolvaRenDetailLayoutScreenKt.SolvaRenDetailContent(
                modifier, uiState, theme, onPrimaryClick, onSecondaryClick, onTertiaryClick, onClose, onOpen, onSubmit, onReset, onRefresh, onExpand, onCollapse, onShare, onPrint, onSave, onLoad, onUpdate, onDelete, onHelp, ft, (Composer)
                        obj1, fl
        );
        return Unit.INSTANCE;
    }
}
