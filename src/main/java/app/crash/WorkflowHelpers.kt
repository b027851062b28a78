/*
 * Gathers static helpers and three interface implementations on one class. Several helpers create
 * one shared instance lazily behind double-checked locking, others insert or remove pairs in
 * arrays, and the workflow helpers move a view's state from Pending to Started and push new
 * renderings into it. The Compose helpers remember state and effect lambdas in slots that must be
 * read in the same order on every composition. drainQueue and checkTerminated form a drain loop
 * that delivers queued items, then an error or completion, to a Subscriber. updateRendering fails
 * unless an earlier call such as restartRendering left the view in a Started state.
 */
package app.crash

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.m_2
import androidx.compose.ui.node.H_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import backstack.BackStackEntry
import collection.ObjectVector
import compose.BrazeBannerSuspendLambdaFlow
import compose.ClickableStackLayouts
import compose.CollectStateLambda
import app.state3.ComposeRemember
import compose.CurrentRideSessionViewModel
import compose.DerivedState
import compose.DerivedStateObserver
import compose.MutationPolicy
import compose.ParcelableSnapshotMode
import compose.ProceedApiCallInvoker
import compose.ProduceStateLambda
import app.state3.ProvidedValue
import compose.ReferentialEqualityPolicy
import compose.ResultMapper
import compose.StructuralEqualityPolicy
import app.coroutines.SuspendLambda
import io.reactivex.rxjava3.disposables.Disposable
import drain.ErrorReason
import encoder.EncodeOptions
import encoder.EncodeStrategy
import encoder.ResourceEncoder
import engine.Resource
import factory.ViewModelFactoryBuilder
import flows.FlowBuilder
import gif.GifImageDrawable
import graphics.DrawableTint
import handlers.ExceptionDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.internal.UndeliveredElementException
import lifecycle.LifecycleCompositionLocal
import listeners.ListenerCallbackF
import loader.BrazeBannerSuspendLambda
import app.upload.Category
import app.upload.LogLevel
import menu.ContextMenuDefaults
import app.factories.ComposeSwitchLambda
import app.factories.SaveableStateContent
import navigation.SaveableStateViewModel
import app.factories.SwitchedStateLambda
import observers.DrainState
import queue.ClearableQueue
import app.dispatch5.AwaitAllKt
import app.ui.callbacks.AppSetCallHelper
import runtime.ComposableLambda2
import rx.CompletableResumeObserver
import savedstate.SavedStateCompositionLocal
import shared.BaseFeature
import shared.CompactItemUpdate
import shared.MainHandlerHolder
import shared.MainHandlerWrapper
import shared.SharedWorker
import app.navigation.IxsafenNavigationProvider
import subscribers.Subscriber
import app.sync.SyncHelpers
import ui.ContainerSupplier
import util.BufferFiles
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver
import integrity.model.FetchKeys
import workflow.ApiResponseModel
import workflow.IncodeViewModel
import workflow.ViewEnvironment

class WorkflowHelpers : BrazeBannerSuspendLambda, ContextMenuDefaults, ResourceEncoder {

    companion object {

        const val flag1 = 0
        const val flag2 = 0
        const val flag3 = 0
        const val flag4 = 0
        const val flag5 = 0

        /**
         * Shared CrashRecovery filled in by getInstance; as a public var it can also be set
         * directly.
         */
        @JvmField
        var instance: CrashRecovery? = null

        @JvmStatic
        fun getInstance(context: Context): CrashRecovery {
            // The first call builds a CrashRecovery from its context, and later calls return the
            // stored one and ignore their context argument; the second null check inside the lock
            // stops two racing callers from both creating one.
            return instance ?: synchronized(WorkflowHelpers::class.java) {
                instance ?: CrashRecovery(context).also { instance = it }
            }
        }

        @JvmStatic
        fun insertPair(array: Array<Any?>, i: Int, obj: Any?, obj2: Any?): Array<Any?> {
            // Returns a new array two slots longer, with obj and obj2 at i and i+1. For example,
            // [a, b, c] with i = 1 gives [a, obj, obj2, b, c]. i must lie in 0..size, or copyInto
            // throws.
            val newArray = arrayOfNulls<Any>(array.size + 2)
            array.copyInto(newArray, endIndex = i)
            array.copyInto(newArray, i + 2, i, array.size)
            newArray[i] = obj
            newArray[i + 1] = obj2
            return newArray
        }

        @JvmStatic
        fun removePair(i: Int, array: Array<Any?>): Array<Any?> {
            // Drops the two entries at i and i+1. For example, [a, b, c, d] with i = 1 gives [a,
            // d]; i + 2 must not exceed the size.
            val newArray = arrayOfNulls<Any>(array.size - 2)
            array.copyInto(newArray, endIndex = i)
            array.copyInto(newArray, i, i + 2, array.size)
            return newArray
        }

        @JvmStatic
        fun removeElement(i: Int, array: Array<Any?>): Array<Any?> {
            // Drops the single entry at i. For example, [a, b, c] with i = 1 gives [a, c].
            val newArray = arrayOfNulls<Any>(array.size - 1)
            array.copyInto(newArray, endIndex = i)
            array.copyInto(newArray, i, i + 1, array.size)
            return newArray
        }

        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? {
            return androidx.appcompat.widget.A_2.b().c(context, id)
        }

        @JvmStatic
        fun mapIndex(index: Int): Int {
            // Indices 0 through 16 map to index + 1, so 5 gives 6; any other value, such as 17 or
            // -1, gives 0.
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                8 -> 9
                9 -> 10
                10 -> 11
                11 -> 12
                12 -> 13
                13 -> 14
                14 -> 15
                15 -> 16
                16 -> 17
                else -> 0
            }
        }

        // Returns the thread-local observer vector, creating and storing it on first use.
        @JvmStatic
        fun derivedStateObservers(): ObjectVector<DerivedStateObserver> {
            val local = ClickableStackLayouts.derivedStateObservers
            var observers = local.get()
            if (observers == null) {
                observers = ObjectVector(emptyArray<DerivedStateObserver>())
                local.set(observers)
            }
            return observers
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, num: Int?) {
            // A null color leaves the drawable untouched; otherwise one ColorStateList color is
            // used as the tint for every state.
            if (num != null) {
                DrawableTint.setTintList(DrawableTint.wrap(drawable), ColorStateList.valueOf(num))
            }
        }

        // Waits up to 30 seconds, retrying after interrupts and restoring the interrupt flag afterwards.
        @JvmStatic
        fun awaitLatch(countDownLatch: CountDownLatch): Boolean {
            var interrupted = false
            try {
                // The deadline is fixed once, so retries after interrupts share one 30-second
                // budget instead of each starting a new one.
                var remainingNanos = TimeUnit.SECONDS.toNanos(30L)
                val endNanos = System.nanoTime() + remainingNanos
                while (true) {
                    try {
                        // Returns true if the count reached zero, or false when the remaining time
                        // ran out.
                        return countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS)
                    } catch (ie: InterruptedException) {
                        interrupted = true
                        // If an interrupt arrives 12 seconds in, the next await waits about 18
                        // seconds; a negative remainder makes await return at once.
                        remainingNanos = endNanos - System.nanoTime()
                    }
                }
            } finally {
                if (interrupted) {
                    // The flag is restored only after the loop, since setting it inside would make
                    // every later await throw at once.
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        fun startRendering(view: View, rendering: Any, viewEnvironment: ViewEnvironment, onRenderingUpdated: (Any?, ViewEnvironment) -> Unit) {
            // If the view already holds a Pending state, the new Pending keeps the starter read
            // through FetchKeys.newViewState; otherwise ApiResponseModel.defaultStarter is used.
            val newModel = if (FetchKeys.viewStateOrNull(view) is IncodeViewModel.Pending<*>) {
                IncodeViewModel.Pending(rendering, viewEnvironment, onRenderingUpdated, FetchKeys.newViewState(view).starter)
            } else {
                IncodeViewModel.Pending(rendering, viewEnvironment, onRenderingUpdated, ApiResponseModel.defaultStarter)
            }
            FetchKeys.setViewState(view, newModel)
        }

        @JvmStatic
        fun updateRendering(view: View, rendering: Any, viewEnvironment: ViewEnvironment) {
            // Throws IllegalStateException if the view's state is not Started.
            val currentModel = FetchKeys.viewState(view) as? IncodeViewModel.Started<Any>
                ?: error("Expected $view to have been started, but View.start() has not been called")
            val currentRendering = currentModel.rendering

            // A rendering that isCompatible rejects against the current one also throws
            // IllegalStateException, before any state changes.
            check(AppSetCallHelper.isCompatible(currentRendering, rendering)) {
                "Expected $view to be able to show rendering $rendering, but that did not match previous rendering " +
                        "$currentRendering. Consider using WorkflowViewStub to display arbitrary types."
            }

            val newModel = IncodeViewModel.Started(rendering, viewEnvironment, currentModel.showRendering)
            // The new Started state is stored before showRendering runs, so code that reads the
            // view's state during that callback sees the new rendering.
            FetchKeys.setViewState(view, newModel)
            currentModel.showRendering.invoke(rendering, viewEnvironment)
        }

        @JvmStatic
        fun restartRendering(view: View) {
            // Copies rendering, environment and showRendering from the stored state into a Started
            // state.
            val startedModel = FetchKeys.newViewState(view)
            val newModel = IncodeViewModel.Started(startedModel.rendering, startedModel.environment, startedModel.showRendering)
            FetchKeys.setViewState(view, newModel)
            // The starter runs only after the state is Started, so updateRendering calls made from
            // inside it pass the Started check.
            startedModel.starter.invoke(view)
        }

        @JvmStatic
        fun isShowingRendering(view: View, rendering: Any): Boolean {
            // Returns false when the view has no state or no current rendering, and otherwise
            // defers to isCompatible.
            val currentRendering = FetchKeys.viewStateOrNull(view)?.currentRendering()
            return currentRendering != null && AppSetCallHelper.isCompatible(currentRendering, rendering)
        }

        @JvmStatic
        fun describeObject(obj: Any): String {
            // Anonymous classes have an empty simpleName, so the full binary name is used for them
            // instead.
            val className = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
            // The identity hash is written in hex, padded to at least seven digits, so 0x1a2b on
            // class Foo gives "Foo@0001a2b".
            val hashHex = String.format("%07x", System.identityHashCode(obj))
            return "$className@$hashHex"
        }

        @JvmStatic
        fun scheduleSafely(executorService: ScheduledExecutorService, executionName: String, delayMillis: Long, runnable: Runnable) {
            try {
                // Only RejectedExecutionException is caught; other exceptions from schedule still
                // reach the caller.
                executorService.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                // A rejected task is logged under the maintainer and telemetry categories and then
                // dropped, so it never runs.
                SyncHelpers.instance.log(
                    LogLevel.ERROR,
                    listOf(Category.MAINTAINER, Category.TELEMETRY),
                    String.format(Locale.US, "Unable to schedule %s task on the executor", executionName),
                    e
                )
            }
        }

        @JvmStatic
        fun createStateHolder(i1: Int, obj: Any?): ParcelableSnapshotMode<Any?> {
            // Wraps obj in a ParcelableSnapshotMode that uses the structural-equality policy.
            val policy = structuralEqualityPolicy()
            return ParcelableSnapshotMode(obj, policy)
        }

        @JvmStatic
        fun referentialEqualityPolicy(): ReferentialEqualityPolicy {
            return ReferentialEqualityPolicy.instance
        }

        @JvmStatic
        fun neverEqualPolicy(): ResultMapper {
            return ResultMapper.instance
        }

        @JvmStatic
        fun rememberLaunchedState(composer: Composer, obj: Any?, function2: Function2<*, *, *>): MutableState<Any?> {
            // The first slot holds the state; obj seeds it only on the first composition and is
            // ignored after that.
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                rememberedValue = createStateHolder(2, obj)
                composer.updateRememberedValue(rememberedValue)
            }
            val state = rememberedValue as MutableState<Any?>
            // The producer lambda is rebuilt when function2 differs from the value recorded for
            // this call.
            val x = composer.changed(function2)

            rememberedValue = composer.rememberedValue()
            // This second rememberedValue read uses the next slot, so the state read above must
            // always come first.
            if (x || (rememberedValue === Composer.Empty)) {
                rememberedValue = ProduceStateLambda(function2, state, null)
                composer.updateRememberedValue(rememberedValue)
            }
            // The effect is keyed on Unit, so its key never changes; the lambda passed in is
            // whatever the producer slot holds.
            ComposeRemember.launchedEffect(
                composer,
                Unit,
                rememberedValue as Function2<*, *, *>
            )
            return state
        }

        @JvmStatic
        fun structuralEqualityPolicy(): StructuralEqualityPolicy {
            return StructuralEqualityPolicy.instance
        }

        @JvmStatic
        fun rememberMutableState(obj: Any?, composer: Composer): MutableState<Any?> {
            var rememberedValue = composer.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                rememberedValue = createStateHolder(2, obj)
                composer.updateRememberedValue(rememberedValue)
            }
            val state = rememberedValue as MutableState<Any?>
            // Unlike rememberLaunchedState, the latest obj is written into the state on every
            // call.
            state.value = obj
            return state
        }

        @JvmStatic
        fun toBitmapDrawable(drawable: Drawable, application: Context, num: Int?, num2: Int?): Drawable {
            var drawable = drawable
            // The drawable is turned into a bitmap only when both sizes are given; if either is
            // null, the original drawable is returned.
            num?.let { intValue ->
                num2?.let { intValue2 ->
                    val bitmap = Bitmap.createBitmap(intValue, intValue2, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // This changes the bounds of the passed drawable itself, and the bitmap is
                    // then drawn at exactly num by num2 pixels.
                    drawable.setBounds(0, 0, intValue, intValue2)
                    drawable.draw(canvas)
                    drawable = BitmapDrawable(application.getResources(), bitmap)
                }
            }
            return drawable
        }

        @JvmStatic
        fun withoutShape(modifier: Modifier): Modifier {
            return m_2.c(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, 0, 520191)
        }

        @JvmStatic
        fun clipWithShape(modifier: Modifier, shape: Shape): Modifier {
            // Differs from withoutShape only by passing shape and a different final int argument
            // to the same call.
            return m_2.c(modifier, 0.0f, 0.0f, 0.0f, 0.0f, shape, 0, 518143)
        }

        @JvmStatic
        fun getCompactItemUpdate(): CompactItemUpdate {
            // Double-checked creation: a fast read without the lock, then a second null check
            // under the class lock so only one CompactItemUpdate is made.
            if (CompactItemUpdate.instance != null) {
                return CompactItemUpdate.instance
            }
            synchronized(CompactItemUpdate::class.java) {
                if (CompactItemUpdate.instance == null) {
                    CompactItemUpdate.instance = CompactItemUpdate()
                }
            }
            return CompactItemUpdate.instance
        }

        @JvmStatic
        fun getSingletonE(): SharedWorker {
            // Same double-checked pattern as getCompactItemUpdate, locking on the SharedWorker
            // class.
            if (SharedWorker.instance != null) {
                return SharedWorker.instance
            }
            synchronized(SharedWorker::class.java) {
                if (SharedWorker.instance == null) {
                    SharedWorker.instance = SharedWorker()
                }
            }
            return SharedWorker.instance
        }

        @JvmStatic
        fun getMainHandlerWrapper(): MainHandlerWrapper {
            if (MainHandlerHolder.instance != null) {
                return MainHandlerHolder.instance
            }
            synchronized(MainHandlerHolder::class.java) {
                if (MainHandlerHolder.instance == null) {
                    // The Handler is bound to the main Looper, so work posted through the wrapper
                    // runs on the main thread.
                    MainHandlerHolder.instance = MainHandlerWrapper(Handler(Looper.getMainLooper()))
                }
            }
            return MainHandlerHolder.instance
        }

        @JvmStatic
        fun getSingletonB(): BaseFeature {
            // Same double-checked pattern, locking on the BaseFeature class.
            if (BaseFeature.instance != null) {
                return BaseFeature.instance
            }
            synchronized(BaseFeature::class.java) {
                if (BaseFeature.instance == null) {
                    BaseFeature.instance = BaseFeature()
                }
            }
            return BaseFeature.instance
        }

        @JvmStatic
        fun awaitCompletable(completable: Completable, continuation: SuspendLambda): Any? {
            val continuationImpl = kotlinx.coroutines.b_2<Any?>(1, continuation.intercepted())
            continuationImpl.q()
            val factory = CompletableResumeObserver(continuationImpl)
            // CompletableResumeObserver receives the completion or error signal of the
            // subscription.
            completable.subscribe(factory)
            val result = continuationImpl.o()
            // If the value read after subscribing is COROUTINE_SUSPENDED, that marker goes back to
            // the caller so it suspends.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            // Any other value is replaced by Unit, since a Completable has no result.
            return Unit
        }

        @JvmStatic
        fun awaitSingle(single: Single<Any?>, continuation: Continuation<*>): Any? {
            val intrinsics = (continuation as Continuation<Any?>).intercepted()
            val continuation2 = kotlinx.coroutines.b_2<Any?>(1, intrinsics)
            continuation2.q()
            val listener = ListenerCallbackF(continuation2)
            single.subscribe(listener)
            // Unlike awaitCompletable, the value read after subscribing is returned as it is,
            // whether it is COROUTINE_SUSPENDED or not.
            val result = continuation2.o()
            return result
        }

        @JvmStatic
        fun callOnUndelivered(function1: Function1<Any?, Unit?>, obj: Any?, coroutineContext: CoroutineContext) {
            val exception = callUndeliveredHandler(function1, obj, null)
            // A failure in the handler goes to ExceptionDispatcher with the given context instead
            // of being thrown to the caller.
            if (exception != null) {
                ExceptionDispatcher.handle(coroutineContext, exception)
            }
        }

        @JvmStatic
        fun callUndeliveredHandler(
            function1: Function1<Any?, Unit?>,
            obj: Any?,
            exception: UndeliveredElementException?
        ): UndeliveredElementException? {
            return try {
                function1.invoke(obj)

                // On success the passed exception comes back unchanged, so a null input stays
                // null.
                exception
            } catch (th: Throwable) {
                // A new exception wraps th when none was passed, or when th is already the cause
                // of the passed one, so an exception is never added as suppressed to the exception
                // it caused.
                if (exception == null || exception.cause === th) {
                    UndeliveredElementException("Exception in undelivered element handler for $obj", th)
                } else {
                    // Otherwise th is added as suppressed to the passed exception, and that same
                    // object is returned.
                    exception.addSuppressed(th)
                    exception
                }
            }
        }

        // Delivers queued items to the subscriber until no more work is pending.
        @JvmStatic
        fun drainQueue(
            queueVar: ErrorReason, observer: Subscriber, disposable: Disposable?, observerVar: DrainState
        ) {
            // missed counts the work signals this pass has handled and starts at the one signal
            // that led to this drain.
            var missed = 1

            while (true) {
                if (checkTerminated(observerVar.done, queueVar.isEmpty(), observer, queueVar, disposable, observerVar)) {
                    return
                }

                while (true) {
                    val drainDone = observerVar.done
                    // done is read before poll, so done together with an empty poll means nothing
                    // else can arrive.
                    val poll = queueVar.poll()
                    val empty = poll == null

                    if (checkTerminated(drainDone, empty, observer, queueVar, disposable, observerVar)) {
                        return
                    }

                    if (empty) {
                        // Handled signals are subtracted from wip. For example, with wip at 3 and
                        // missed at 1 the result is 2, so the outer loop runs again; the next
                        // empty poll subtracts 2 and reaches 0.
                        missed = observerVar.wip.addAndGet(-missed)

                        if (missed == 0) {
                            return
                        }
                        // Non-zero wip means new work was signalled during this pass, so the
                        // termination check and polling start over.
                        break
                    }

                    observerVar.accept(observer, poll)
                }
            }
        }

        @JvmStatic
        fun checkTerminated(
            z: Boolean, empty: Boolean, s: Subscriber, queue: ClearableQueue, disposable: Disposable?, observerVar: DrainState
        ): Boolean {
            if (observerVar.cancelled) {
                queue.clear()
                // When cancelled is set, disposable must be non-null, because it is dereferenced
                // here.
                disposable!!.dispose()
                return true
            }

            if (z) {
                val th = observerVar.error

                // An error is delivered even when items are still queued; those items are cleared
                // and never reach the subscriber.
                if (th != null) {
                    queue.clear()
                    disposable?.dispose()
                    s.onError(th)
                    return true
                }

                // Completion waits until the queue is empty, so every item queued before done is
                // delivered first.
                if (empty) {
                    disposable?.dispose()
                    s.onComplete()
                    return true
                }
            }

            // Not finished yet, either because done is false or because items remain to deliver.
            return false
        }

        @JvmStatic
        fun toFlow(block: Function0<Any?>): FlowBuilder<Any?> {
            // The block is wrapped in a BrazeBannerSuspendLambdaFlow, which then backs a
            // FlowBuilder.
            val value = BrazeBannerSuspendLambdaFlow(block, null)
            return FlowBuilder(value)
        }

        @JvmStatic
        fun collectStateFlowAsState(
            flow: StateFlow<Any?>, composer: Composer, i: Int
        ): MutableState<Any?> {
            // The flow's current value is the initial state, and only bits 0xe of i are passed on,
            // so 0x1f becomes 0xe.
            return collectAsState(flow, flow.value, EmptyCoroutineContext, composer, i and 0xe, 0)
        }

        @JvmStatic
        fun collectAsState(
            flow: Flow<Any?>,
            initial: Any?,
            context: CoroutineContext,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): MutableState<Any?> {
            var coroutineContext = context
            // Bit 2 of defaults set means the context was not given, so EmptyCoroutineContext
            // replaces it.
            if (defaults and 2 != 0) {
                coroutineContext = EmptyCoroutineContext
            }
            // A non-short-circuit or is used so both changed calls always run, keeping the
            // composer's slot sequence the same whether or not the context changed.
            val invalid = composer.changed(coroutineContext) or composer.changed(flow)
            var producer = composer.rememberedValue()
            // A new producer is built when the flow or the context changes, or on the first
            // composition.
            if (invalid || producer === Composer.Empty) {
                producer = ProceedApiCallInvoker(coroutineContext, flow, null)
                composer.updateRememberedValue(producer)
            }
            val function = producer as Function2<*, *, *>

            var rememberedValue = composer.rememberedValue()
            // initial seeds the state only on the first composition; later values of initial are
            // ignored.
            if (rememberedValue === Composer.Empty) {
                rememberedValue = createStateHolder(2, initial)
                composer.updateRememberedValue(rememberedValue)
            }
            val state = rememberedValue as MutableState<Any?>

            // The collecting lambda is rebuilt whenever the producer object differs from the one
            // recorded in the previous composition.
            val functionChanged = composer.changed(function)
            var effect = composer.rememberedValue()
            if (functionChanged || effect === Composer.Empty) {
                effect = CollectStateLambda(function, state, null)
                composer.updateRememberedValue(effect)
            }
            // The effect is keyed on the flow and the context, so collection restarts when either
            // changes.
            ComposeRemember.launchedEffectWithKeys(flow, coroutineContext, effect as Function2<*, *, *>, composer)
            return state
        }

        // Walks up through lookahead roots to the outermost one and returns its delegate.
        @JvmStatic
        fun findRootLookaheadDelegate(delegate: H_2): H_2 {
            var node = delegate.t1()
            while (node.parent?.j != null) {
                val lookaheadRoot = node.parent?.j!!
                // When the lookahead root's flag is set, the walk moves up one level to the
                // parent; otherwise it jumps straight to that lookahead root.
                node = if (lookaheadRoot.i_3) {
                    node.parent!!
                } else {
                    node.parent!!.j!!
                }
            }
            return node.outerCoordinator.H1()!!
        }

        // Extracts the 5-bit segment of the index at the given shift.
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // The result is always in 0..31. For example, index 999 with shift 5 gives 31, and
            // with shift 0 it gives 7.
            return index shr shift and 0x1f
        }

        @JvmStatic
        fun provideLocalOwners(entry: BackStackEntry, holder: SaveableStateHolder, content: ComposableLambda2, composer: Composer, changed: Int) {
            val restartComposer = composer.startRestartGroup(233973821)
            // Entry unchanged gives 2 and holder unchanged gives 16; mask 0x93 must then equal
            // 0x92, which needs bits 0x80, 0x10 and 0x02 set and 0x01 clear (changed is ORed in
            // and can set them too), and the composer must be skipping.
            if ((((if (restartComposer.changed(entry)) 4 else 2) or changed or (if (restartComposer.changed(holder)) 32 else 16)) and 0x93) == 146 && restartComposer.skipping) {
                restartComposer.skipToGroupEnd()
            } else {
                // The back-stack entry becomes the ViewModelStoreOwner, lifecycle and saved-state
                // locals for content, which runs inside SaveableStateContent with the holder.
                CurrentRideSessionViewModel.provideValues(
                    arrayOf<ProvidedValue<*>>(
                        LocalViewModelStoreOwner.local.provides(entry),
                        LifecycleCompositionLocal.local.provides(entry),
                        SavedStateCompositionLocal.local.provides(entry)
                    ),
                    ComposableLambdaKt.b(1808964477, SaveableStateContent(holder, content), restartComposer),
                    restartComposer,
                    56
                )
            }
            // Registers a lambda with the same arguments so this group can recompose by itself.
            restartComposer.endRestartGroup()?.updateScope(SwitchedStateLambda(entry, holder, content, changed, 0))
        }

        @JvmStatic
        fun provideSaveableState(holder: SaveableStateHolder, content: ComposableLambda2, composer: Composer, changed: Int) {
            val restartComposer = composer.startRestartGroup(832919318)
            // Holder changed gives 4 and unchanged gives 2; content changed gives 32 and unchanged
            // gives 16.
            val dirty = (if (restartComposer.changed(holder)) 4 else 2) or changed or (if (restartComposer.changed(content)) 32 else 16)
            // Skips only when bits 0x10 and 0x02 are set, 0x01 is clear, and the composer is
            // skipping.
            if ((dirty and 0x13) == 18 && restartComposer.skipping) {
                restartComposer.skipToGroupEnd()
            } else {
                var initializer = restartComposer.rememberedValue()
                // The initializer is remembered so the factory receives the same object on every
                // composition.
                if (initializer === Composer.Empty) {
                    initializer = ContainerSupplier(1)
                    restartComposer.updateRememberedValue(initializer)
                }
                // Throws IllegalStateException when no ViewModelStoreOwner is provided above this
                // point.
                val owner = LocalViewModelStoreOwner.current(restartComposer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factoryBuilder = ViewModelFactoryBuilder()
                factoryBuilder.addInitializer(SaveableStateViewModel::class, initializer as Function1<*, *>)
                // Creation extras come from the owner when it has default ones, and otherwise are
                // empty.
                val viewModel = ViewModelResolver.resolve(
                    SaveableStateViewModel::class,
                    owner,
                    null,
                    factoryBuilder.build(),
                    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty,
                    restartComposer
                ) as SaveableStateViewModel
                val provider = IxsafenNavigationProvider()
                // A WeakReference keeps the view model from holding the holder reachable after the
                // composition lets it go.
                provider.holderReference = WeakReference(holder)
                viewModel.stateHolderRef = provider
                // The view model's id keys the saved state. The flags move holder bits 1-3 to 7-9
                // and keep content bits 4-6, so dirty 0x24 becomes 0x120.
                holder.SaveableStateProvider(viewModel.id, content, restartComposer, dirty shl 6 and 0x380 or (dirty and 0x70))
            }
            restartComposer.endRestartGroup()?.updateScope(ComposeSwitchLambda(holder, changed, 0, content))
        }

        @JvmStatic
        fun derivedStateWithPolicy(policy: MutationPolicy, calculation: Function0<Any?>): DerivedState<Any?> {
            return DerivedState(policy, calculation)
        }

        @JvmStatic
        fun derivedState(calculation: Function0<Any?>): DerivedState<Any?> {
            // Same as derivedStateWithPolicy, but with a null policy.
            return DerivedState(null, calculation)
        }
    }

    override fun makePathElements(
        jksstoreSpi: Any, list: ArrayList<*>, list2: ArrayList<*>
    ): Array<Any?> {
        // Calls AwaitAllKt.invokeMethod with the name makePathElements, the Array and List class
        // objects, and list, then casts the result to an array.
        return AwaitAllKt.invokeMethod(jksstoreSpi, "makePathElements", Array<Any>::class.java, List::class.java, list) as Array<Any?>
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        // data must be a Resource whose value is a GifImageDrawable, or a ClassCastException is
        // thrown here.
        val drawable = (data as Resource<*>).get() as GifImageDrawable
        return try {
            // asReadOnlyBuffer gives a view with its own position, so writing does not move the
            // decoder's buffer position.
            BufferFiles.writeToFile(drawable.state.loader.decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", Log.WARN)
            false
        }
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        // SOURCE matches encode, which writes the decoder's stored bytes rather than re-encoding
        // the image.
        return EncodeStrategy.SOURCE
    }
}
