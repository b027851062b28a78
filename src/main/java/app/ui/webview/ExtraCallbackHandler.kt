/*
 * Listens for browser tab session callbacks and logs each one with its arguments through DebugLog.
 * A few callbacks also record the tab's visibility in state, so other code can read where the tab
 * stands.
 */
package app.ui.webview

import android.net.Uri
import android.os.Bundle
import app.dispatch2.UiHelpers
import browsertab.TabState
import support.DebugLog
import textutil.BuilderUtils

class ExtraCallbackHandler : UiHelpers() {

    /**
     * Stays null until the first callback that sets it. Later callbacks overwrite it with SHOWN,
     * HIDDEN, WARMED_UP or MINIMIZED.
     */
    @JvmField
    var state: TabState? = null

    public override fun onExtraAdded(tag: Bundle?, name: String) {
        DebugLog.debug(this, "onPostMessage: $name, $tag")
    }

    public override fun onExtraChanged(layout: Bundle?, visibility: String) {
        DebugLog.debug(this, "extraCallbackWithResult: $visibility, $layout")
    }

    public override fun onExtraRemoved(value: Bundle?, info: String) {
        DebugLog.debug(this, "extraCallback: $info, $value")
    }

    public override fun onItemSelected(pos: Int, id: Bundle?) {
        DebugLog.debug(this, "onNavigationEvent: $pos, $id")
        // Navigation event 5 marks the tab shown and 6 marks it hidden. Every other event code
        // leaves state as it was.
        if (pos != 5) {
            if (pos == 6) {
                state = TabState.HIDDEN
            }
        } else {
            state = TabState.SHOWN
        }
    }

    public override fun onMediaLoaded(state: Int, origin: Uri, page: Boolean, parsedCallbacks: Bundle?) {
        DebugLog.debug(this, "onRelationshipValidationResult: $state, $origin, $page, $parsedCallbacks")
    }

    public override fun onRangeChanged(top: Int, left: Int, right: Int, bottom: Int, oldLeft: Int, extras: Bundle) {
        // The message lists top, left, right, bottom and oldLeft, separated by commas, followed by
        // the extras bundle.
        val sb = StringBuilder("onActivityLayout: ")
        sb.append(top)
        sb.append(", ")
        BuilderUtils.appendInts(sb, left, ", ", right, ", ")
        BuilderUtils.appendInts(sb, bottom, ", ", oldLeft, ", ")
        DebugLog.debug(this, sb.append(extras).toString())
    }

    public override fun onPageChanged(first: Int, last: Int, isExpanded: Bundle) {
        DebugLog.debug(this, "onActivityResized: $first, $last, $isExpanded")
    }

    public override fun onResultDelivered(saveInstanceState: Bundle) {
        DebugLog.debug(this, "onWarmupCompleted: $saveInstanceState")
        // Warm-up records WARMED_UP, which a later show or minimize callback replaces.
        state = TabState.WARMED_UP
    }

    public override fun onResultReceived(outState: Bundle) {
        DebugLog.debug(this, "onUnminimized: $outState")
        // Coming back from the minimized state counts as shown again.
        state = TabState.SHOWN
    }

    public override fun onStateRestored(savedInstanceState: Bundle) {
        DebugLog.debug(this, "onMinimized: $savedInstanceState")
        state = TabState.MINIMIZED
    }

    public override fun onStateSaved(state: Bundle?) {
        DebugLog.debug(this, "onMessageChannelReady: $state")
    }
}
