/*
 * An RxJava predicate that keeps only completed AVC host results.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import io.reactivex.rxjava3.functions.Predicate

object IsAvcCompletedFilter : Predicate<Any> {
    /**
     * It accepts any input type, and any value other than `Completed` fails the test.
     */
    override fun test(it: Any) = it is MotionHostFragment.AvcHostResult.Completed
}
