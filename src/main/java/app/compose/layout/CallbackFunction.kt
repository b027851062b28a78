/*
 * Implements a two-argument function object whose branch is fixed by kind when it is built. Each
 * branch casts target, p and p2 to the types that branch needs, so a caller must pair every kind
 * with matching arguments or get a ClassCastException. Kinds 0 to 5 cover a packed-size result, a
 * home-screen state reducer for content cards, a modifier call, a composable render, a static
 * widget helper and a flow-context fold step. Any other kind shows a snackbar on a
 * LoginHostFragment.
 */
package app.compose.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner

import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardWidgetViewModel

import io.bratavo.voi.feature.login.LoginHostFragment

import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel2.HomeScreenState

import app.contentcard.ContentCard
import app.contentcard.ContentCardEvent

import app.compose.lambda.ComposableLambda2
import app.compose.unit.PackedSize
import app.compose.unit.PackedSize2
import app.compose.util.ComposeUtils
import app.compose.wrapper.ContentWrapper
import app.coroutines.ChildJobHandle
import app.flow.SafeFlowCollector

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Two-argument callback whose behaviour is selected by [kind].
 */
public class CallbackFunction(
    val target: Any,
    val kind: Int
) : (Any?, Any?) -> Any? {
    /**
     * The kind argument is ignored here and kind is always 3, so a ComposableLambda2 target always
     * takes the render branch.
     */
    public constructor(target: ComposableLambda2, kind: Int) : this(target as Any, 3)

    /**
     * Branches that act only by side effect return Unit. The others return whatever their call or
     * computation produces.
     */
    public override operator fun invoke(p: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val constraints: PackedSize2 = p as PackedSize2
                val layoutDirection: LayoutDirection = p2 as LayoutDirection
                // Shifting 0 left by 32 gives 0, so the upper 32 bits are always zero. The lower
                // 32 bits hold the result of a, masked to 32 bits. The constraints' packed Long is
                // cut to its low 32 bits by toInt before the call. For example, a result of 5
                // gives a packed value of 5. layoutDirection is not used.
                return PackedSize((0L shl 32).or((target as androidx.compose.ui.c_2.b_2).a(0, constraints.packedValue().toInt()).toLong() and 0xFFFFFFFFL))
            }

            1 -> {
                val s: HomeScreenState = p as HomeScreenState
                val contentCard: ContentCard? = p2 as ContentCard?
                if (contentCard != null) {
                    val customExtras: Map<String, String>? = contentCard.extras
                    // A null extras map fails this check, because a null from the safe call is not
                    // equal to true.
                    if (customExtras?.containsKey("reef_style") == true) {
                        val viewModel: HomeViewModel2 = target as HomeViewModel2
                        // The card is only shown while nothing else is displayed on top of the home screen
                        if (s.activeSheet == null && s.activeDialog == null && s.activeBanner == null && s.activePopup == null) {
                            // The SHOWN event is tracked only on this path. A keyed card that is
                            // blocked by an overlay is not tracked.
                            viewModel.contentCardTracker.trackEvent(
                                ContentCardEvent.SHOWN,
                                customExtras
                            )
                            // The card goes into a different argument position here than in the
                            // fallback copy below. The two calls also differ in the next-to-last
                            // argument, Int.MAX_VALUE here and -8193 below. What each position
                            // means is defined by copyState.
                            return HomeScreenState.copyState(
                                s,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                false,
                                false,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                false,
                                false,
                                false,
                                false,
                                null,
                                null,
                                false,
                                false,
                                contentCard,
                                false,
                                null,
                                null,
                                false,
                                Int.MAX_VALUE,
                                15
                            )
                        }
                    }
                }
                // Reached for a null card, a card without the key, or a keyed card blocked by an
                // overlay. The card, which may be null, goes into the other argument position.
                return HomeScreenState.copyState(
                    s,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    null,
                    null,
                    contentCard,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    false,
                    false,
                    null,
                    false,
                    null,
                    null,
                    false,
                    -8193,
                    15
                )
            }

            2 -> {
                // The third argument to modify is always true, whatever the inputs.
                return (target as EmbedView).modify(
                    p as Modifier,
                    p2 as Float,
                    true
                )
            }

            3 -> {
                // p is the Composer and p2 is ignored. The first argument is always
                // interleaveBits(1).
                ContentWrapper.render(
                    ComposeUtils.interleaveBits(1),
                    p as Composer,
                    target as ComposableLambda2
                )
                return Unit
            }

            4 -> {
                // Forwards the three casts unchanged and returns the helper's result.
                return CardMultilineWidget.l(
                    target as CardMultilineWidget,
                    p as LifecycleOwner,
                    p2 as CardWidgetViewModel
                )
            }

            // Works as one step of a fold over the emitting context. count is the running total,
            // and each element p2 is compared with the element stored under the same key in the
            // collector's collectContext.
            5 -> {
                val count: Int = p as Int
                val element: CoroutineContext.Element = p2 as CoroutineContext.Element
                val key: CoroutineContext.Key<*> = element.key
                val left: CoroutineContext.Element? = (target as SafeFlowCollector).collectContext.get(key)
                // A Job does not have to be the same instance as the collector's. It is accepted
                // when walking up through parent handles reaches the collector's job.
                if (key == Job.Key) {
                    val leftJob: Job? = left as Job?
                    val rightJob: Job? = element as Job?
                    var expectedChild: Job? = rightJob
                    // Walk up through scope coroutines until the collecting job is reached
                    while (true) {
                        if (expectedChild == null) {
                            expectedChild = null
                            break
                        }
                        // The walk stops on reaching the collector's job, or on the first job that
                        // is not a t_2 instance. That job stays in expectedChild for the
                        // comparison below.
                        if (expectedChild === leftJob || expectedChild !is kotlinx.coroutines.internal.t_2<*>) {
                            break
                        }
                        // When a parent handle exists, the walk moves to its parent and continues.
                        val parentHandle: ChildJobHandle? = kotlinx.coroutines.j_2.b.get(expectedChild) as ChildJobHandle?
                        if (parentHandle != null) {
                            expectedChild = parentHandle.parent
                            continue
                        }
                        // With no handle, the next pass hits the null check and leaves the loop
                        // with null.
                        expectedChild = null
                    }
                    // If both jobs are null, null === null holds and nothing is thrown. The
                    // message names the job that was reached and the job that was expected.
                    if (expectedChild !== leftJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected." +
                            "\n\t\tChild of " +
                            expectedChild +
                            ", expected child of " +
                            leftJob +
                            ".\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString()
                        )
                    }
                    // The job is counted only when the collector has one. For example, a count of
                    // 2 with a non-null leftJob gives 3, and with a null leftJob it stays 2.
                    return if ((leftJob != null)) count + 1 else count
                }
                // Any other key needs the very same instance. A different instance, or a key the
                // collector lacks (left is null), yields Int.MIN_VALUE in place of a count.
                return if (element !== left) {
                    Int.MIN_VALUE
                } else {
                    count + 1
                }
            }

            else -> {
                // Any kind outside 0 to 5 lands here. Both arguments must be non-null Ints, or !!
                // throws a NullPointerException. They are resolved as string resources through
                // getString.
                val id1: Int = (p as Int?)!!.toInt()
                val id2: Int = (p2 as Int?)!!.toInt()
                val host: androidx.fragment.app.Fragment = (target as LoginHostFragment)
                app.snackbar.SnackbarHelper.showSnackbar(
                    host,
                    host.getString(id1),
                    host.getString(id2)
                )
                return Unit
            }
        }
    }
}
