/*
 * Continuation state for the suspending createShareFileIntent on CardViewedRef. It holds the
 * spilled values that must survive a suspension. On resume it stores the result, sets the sign bit
 * of label to mark a resumption, and re-enters that method with itself in place of the other
 * arguments.
 */
package app.nativebridge;

import app.coroutines.ContinuationImpl;
import app.coroutines.DebugMetadata;

import util.FileRef;

@DebugMetadata(c = "com.selviren.mobile.sdk.core.natives.delegates.ShareDelegate", f = "ShareDelegate.kt", l = 200, m = "createShareFileIntent$klarna_core_release")
public final class ShareFileIntentContinuation extends ContinuationImpl {
    public String spilledText;
    public FileRef fileRef;

    public int label;
    public Object result;
    public final CardViewedRef owner;

    public ShareFileIntentContinuation(CardViewedRef shareDelegate, ContinuationImpl continuation) {
        super(continuation);
        owner = shareDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.createShareFileIntent(null, null, null, this);
    }
}
