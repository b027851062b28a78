/*
 * Captures every argument of DestinationHomeKt.HomeScreen so the home screen can be drawn later
 * from a Composer alone. The constructor copies each value into a final field. invoke forwards
 * them in constructor order, followed by the Composer and a changed value built from the stored
 * changedBits. Nothing is recomputed or checked between capture and call, so the screen receives
 * exactly the values present when this object was built.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.contentcard.ContentCard;
import app.geo.NavigationSuggestionsConfig;
import app.navigation2.Result2;
import app.ui.tooltip.MinimizeAnimationState;
import io.bratavo.voi.home.DestinationHomeKt;
import io.bratavo.voi.home.HomeViewModel2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import vehicles.VehicleType;

/**
 * The field order mirrors the HomeScreen parameter list. Adding or removing a HomeScreen parameter
 * means changing the fields, the constructor and the call together. Keep the positions aligned:
 * many neighbouring parameters share the boolean and Function0 types, so a swap would still
 * compile.
 */
public final class LargeFormContent implements Function2 {
    public final MinimizeAnimationState state;
    public final boolean isLoading;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isExpanded;
    public final boolean isChecked;
    public final boolean isActive;
    public final boolean isRequired;
    public final boolean isVisible;
    public final boolean isReadOnly;
    public final Result2 vehicleInfo;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final boolean hasBadge;
    public final boolean showHeader;
    public final Function0 onThirdAction;
    public final boolean isCompact;
    public final boolean isDark;
    public final boolean showFooter;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    /**
     * A boxed Long, so null can be stored. It is handed to HomeScreen without unboxing, so a null
     * does not throw here.
     */
    public final Long timestamp;
    public final boolean hasDivider;
    public final NavigationSuggestionsConfig listState;
    public final Function0 onSixthAction;
    public final boolean isCollapsible;
    public final boolean isHighlighted;
    public final boolean isOutlined;
    public final boolean isBordered;
    public final Function1 onSeventhAction;
    public final boolean isTransparent;
    public final HomeViewModel2.HomeTab pricing;
    public final Function1 onEighthAction;
    public final Function0 onNinthAction;
    public final boolean isPinned;
    public final Function0 onTenthAction;
    public final boolean isSticky;
    public final Function0 onEleventhAction;
    public final Function0 onTwelfthAction;
    public final boolean isLocked;
    public final boolean isFlagged;
    public final ContentCard ratingInfo;
    public final Function0 onThirteenthAction;
    public final boolean showActions;
    /**
     * A raw List stored by reference. HomeScreen receives the same list object, so changes made to
     * it after construction are visible when invoke runs.
     */
    public final List items;
    public final VehicleType sectionInfo;
    public final Function1 onItemSelected;
    public final boolean isAnimated;
    public final Function0 onFourteenthAction;
    public final boolean isFocused;
    public final Function0 onFifteenthAction;
    /**
     * Caller-supplied changed bits. invoke ORs in 1 before passing the result through
     * ComposeUtils.interleaveBits. Example: a stored 4 becomes 5 before the call, and a stored 5
     * stays 5.
     */
    public final int changedBits;

    
    /**
     * Every argument is stored as given, with no null checks or copying. The object is only as
     * valid as the values it was built with.
     */
    public LargeFormContent(MinimizeAnimationState state, boolean isLoading, boolean isSelected, boolean isEnabled, boolean isExpanded, boolean isChecked, boolean isActive, boolean isRequired, boolean isVisible, boolean isReadOnly, Result2 vehicleInfo, Function0 onFirstAction, Function0 onSecondAction, boolean hasBadge, boolean showHeader, Function0 onThirdAction, boolean isCompact, boolean isDark, boolean showFooter, Function0 onFourthAction, Function0 onFifthAction, Long timestamp, boolean hasDivider, NavigationSuggestionsConfig listState, Function0 onSixthAction, boolean isCollapsible, boolean isHighlighted, boolean isOutlined, boolean isBordered, Function1 onSeventhAction, boolean isTransparent, HomeViewModel2.HomeTab pricing, Function1 onEighthAction, Function0 onNinthAction, boolean isPinned, Function0 onTenthAction, boolean isSticky, Function0 onEleventhAction, Function0 onTwelfthAction, boolean isLocked, boolean isFlagged, ContentCard ratingInfo, Function0 onThirteenthAction, boolean showActions, List items, VehicleType sectionInfo, Function1 onItemSelected, boolean isAnimated, Function0 onFourteenthAction, boolean isFocused, Function0 onFifteenthAction, int changedBits) {
        this.state = state;
        this.isLoading = isLoading;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.isChecked = isChecked;
        this.isActive = isActive;
        this.isRequired = isRequired;
        this.isVisible = isVisible;
        this.isReadOnly = isReadOnly;
        this.vehicleInfo = vehicleInfo;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.hasBadge = hasBadge;
        this.showHeader = showHeader;
        this.onThirdAction = onThirdAction;
        this.isCompact = isCompact;
        this.isDark = isDark;
        this.showFooter = showFooter;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.timestamp = timestamp;
        this.hasDivider = hasDivider;
        this.listState = listState;
        this.onSixthAction = onSixthAction;
        this.isCollapsible = isCollapsible;
        this.isHighlighted = isHighlighted;
        this.isOutlined = isOutlined;
        this.isBordered = isBordered;
        this.onSeventhAction = onSeventhAction;
        this.isTransparent = isTransparent;
        this.pricing = pricing;
        this.onEighthAction = onEighthAction;
        this.onNinthAction = onNinthAction;
        this.isPinned = isPinned;
        this.onTenthAction = onTenthAction;
        this.isSticky = isSticky;
        this.onEleventhAction = onEleventhAction;
        this.onTwelfthAction = onTwelfthAction;
        this.isLocked = isLocked;
        this.isFlagged = isFlagged;
        this.ratingInfo = ratingInfo;
        this.onThirteenthAction = onThirteenthAction;
        this.showActions = showActions;
        this.items = items;
        this.sectionInfo = sectionInfo;
        this.onItemSelected = onItemSelected;
        this.isAnimated = isAnimated;
        this.onFourteenthAction = onFourteenthAction;
        this.isFocused = isFocused;
        this.onFifteenthAction = onFifteenthAction;
        this.changedBits = changedBits;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            // The cast throws ClassCastException if the first argument is not a Composer, so
            // callers must pass the active Composer.
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            // Only the captured bits decide this value. The changed argument given to invoke does
            // not affect it.
            int changed1 = ComposeUtils.interleaveBits(this.changedBits | 1);
            // The call order matches the field order exactly. The Composer and the derived bits
            // are appended as HomeScreen's last two arguments.
            DestinationHomeKt.HomeScreen(this.state, this.isLoading, this.isSelected, this.isEnabled, this.isExpanded, this.isChecked, this.isActive, this.isRequired, this.isVisible, this.isReadOnly, this.vehicleInfo, this.onFirstAction, this.onSecondAction, this.hasBadge, this.showHeader, this.onThirdAction, this.isCompact, this.isDark, this.showFooter, this.onFourthAction, this.onFifthAction, this.timestamp, this.hasDivider, this.listState, this.onSixthAction, this.isCollapsible, this.isHighlighted, this.isOutlined, this.isBordered, this.onSeventhAction, this.isTransparent, this.pricing, this.onEighthAction, this.onNinthAction, this.isPinned, this.onTenthAction, this.isSticky, this.onEleventhAction, this.onTwelfthAction, this.isLocked, this.isFlagged, this.ratingInfo, this.onThirteenthAction, this.showActions, this.items, this.sectionInfo, this.onItemSelected, this.isAnimated, this.onFourteenthAction, this.isFocused, this.onFifteenthAction, realComposer, changed1);
            return Unit.INSTANCE;
        }
    }
