/*
 * Runs a pointer-input loop that decides when the tracked press stops and leaves its findings in
 * three refs shared with the caller. Each round awaits a Main-pass event and tests its changes,
 * then awaits the Final-pass event and checks it for consumption. It then updates the tracked
 * pointer in downRef and upRef. The loop ends with Unit once a round has set the finished flag.
 * Suspension loses locals, so the scope, the Main-pass event and that flag go into fields before
 * each await.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Represents a long press or cancellation lambda call
 */
class LongPressOrCancellationLambda(
    val consumedRef: Ref.BooleanRef,
    internal val downRef: Ref.ObjectRef<PointerInputChange>,
    internal val upRef: Ref.ObjectRef<PointerInputChange>,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    // Receiver scope of the running lambda
    var pendingChange: Any? = null
    /**
     * Main-pass event kept across the Final-pass await, so step 2 can still test it for
     * pointer-up.
     */
    var events: PointerEvent? = null
    // Point at which the lambda resumes
    var step = 0
    // 1 once waiting is over
    var stage = 0

    /**
     * Resumes at the point held in step: 0 starts fresh, 1 takes the Main-pass event from result,
     * and 2 takes the Final-pass event. Any failed result is rethrown by getOrThrow.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        var finished: Int
        val scope: AwaitPointerEventScope
        var event: PointerEvent? = null
        var mainEvent: Any? = null
        var finalEvent: Any? = null
        var next: Int
        when (step) {
            0 -> {
                result.getOrThrow()
                scope = pendingChange as AwaitPointerEventScope
                finished = 0
                next = 0
            }

            1 -> {
                finished = stage
                scope = pendingChange as AwaitPointerEventScope
                mainEvent = result.getOrThrow()
                next = 1
            }

            2 -> {
                finished = stage
                event = events
                scope = pendingChange as AwaitPointerEventScope
                finalEvent = result.getOrThrow()
                next = 2
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only the top of case 0 can end the lambda, so a flag raised later takes effect just
        // before the next wait would begin.
        while (true) {
            when (next) {
                0 -> {
                    if (finished != 0) {
                        return Unit
                    }
                    pendingChange = scope
                    events = null
                    stage = finished
                    step = 1
                    // If the event is already at hand, the call returns it and the loop goes
                    // straight on. Otherwise COROUTINE_SUSPENDED is passed up, and invokeSuspend
                    // re-enters at step 1.
                    mainEvent = scope.awaitPointerEvent(PointerEventPass.Main, this)
                    if (mainEvent === suspended) {
                        return suspended
                    }
                    next = 1
                }

                1 -> {
                    val current = mainEvent as PointerEvent
                    event = current
                    val upChanges = current.changes
                    var index = 0
                    // Sets finished only when every change passes b_2.d, stopping at the first
                    // that fails. An empty change list also sets it.
                    while (true) {
                        if (index >= upChanges.size) {
                            finished = 1
                            break
                        }
                        if (!b_2.d(upChanges[index])) {
                            break
                        }
                        index++
                    }
                    val activeChanges = current.changes
                    for (i in activeChanges.indices) {
                        val change = activeChanges[i]
                        // Any change already consumed, or passing b_2.e against the scope's b()
                        // and k0(), ends the wait after this round.
                        if (change.isConsumed || b_2.e(change, scope.b(), scope.k0())) {
                            finished = 1
                            break
                        }
                    }
                    // An event whose c is 2 marks the press as consumed for the caller as well as
                    // finishing.
                    if (current.c == 2) {
                        consumedRef.element = true
                        finished = 1
                    }
                    pendingChange = scope
                    events = current
                    stage = finished
                    step = 2
                    finalEvent = scope.awaitPointerEvent(PointerEventPass.Final, this)
                    if (finalEvent === suspended) {
                        return suspended
                    }
                    next = 2
                }

                else -> {
                    // A change consumed in the Final pass also finishes, yet the tracking update
                    // below still runs first.
                    val finalChanges = (finalEvent as PointerEvent).changes
                    for (i in finalChanges.indices) {
                        if (finalChanges[i].isConsumed) {
                            finished = 1
                            break
                        }
                    }
                    val current = event!!
                    // The pointer-up test uses the Main-pass event saved before the Final wait,
                    // not the Final-pass one.
                    if (DragGestureDetectorKt.isPointerUp(current, downRef.element.id)) {
                        val changes = current.changes
                        var pressedChange: PointerInputChange? = null
                        for (i in changes.indices) {
                            if (changes[i].pressed) {
                                pressedChange = changes[i]
                                break
                            }
                        }
                        // No pointer is still pressed, so the loop finishes and case 0 returns
                        // Unit.
                        if (pressedChange == null) {
                            finished = 1
                            next = 0
                            continue
                        }
                        // Tracking moves to the first still-pressed pointer. For example, with A
                        // tracked and B held, if isPointerUp holds for A, B becomes both the down
                        // and the up change.
                        downRef.element = pressedChange
                        upRef.element = pressedChange
                    } else {
                        val changes = current.changes
                        var sameChange: PointerInputChange? = null
                        for (i in changes.indices) {
                            if (changes[i].id == downRef.element.id) {
                                sameChange = changes[i]
                                break
                            }
                        }
                        // Gets the tracked id's change in this event, or null when the event holds
                        // none with that id.
                        upRef.element = sameChange
                    }
                    next = 0
                }
            }
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy shares the same three refs, so what it writes is seen by whoever holds them.
        val lambda = LongPressOrCancellationLambda(consumedRef, downRef, upRef, completion as Continuation<Any?>)
        lambda.pendingChange = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion: Continuation<*> = p2 as Continuation<*>
        // Starts at step 0 with a success result, so the first getOrThrow passes and the receiver
        // from p1 becomes the scope.
        return ((this.create(p1 as AwaitPointerEventScope, completion) as LongPressOrCancellationLambda)
            .invokeSuspend(Result.success(Unit)))
    }
}
