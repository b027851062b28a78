/*
 * Gathers static helpers that connect app code to Google Play services, kotlinx.serialization,
 * Sentry, RxJava-style reactive types, Compose and the runtime class loader. The class itself is a
 * RemoteCall that passes a location request to its client. Everything else lives in the companion
 * object as stateless functions that work only on their arguments, apart from the two static
 * instance fields. Three tryCallTo methods share one pattern: they run a Callable, map its value
 * to a source and subscribe the observer. installNativeLibraryDirs must first update the class
 * loader's directory list and then rebuild its path elements, both under the same lock.
 */
package app.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.TextRange
import app.functions2.ThrowingFunction
import app.interop.MiscHelpers
import app.location3.LocationRequester
import app.dorlenex.StringResources
import app.rx.disposables.DisposedSignal
import app.upload.Category
import app.upload.LogLevel
import collectionutils.CollectionFactory
import enumserial.EnumTypeSerializer
import errors.FatalErrors
import holders.ValueHolder
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import maybeops.MaybeObserver
import nativelib.BrazeBannerSuspendLambda
import nativelib.ContextMenuDefaults
import nativelib.DeviceStateProvider
import identity.verification.compose.SavedStateLazyContent
import reactive.CompactItemUpdate
import reactive.DeferredResult
import reactive.FlowResult
import reactive.MaybeResult
import reactive.ProfileViewModel
import reactiveutil.ObjectUtils
import app.dispatch5.AwaitAllKt
import sdkcore.ExecutorHolder
import singleops.SingleObservable
import splitcompat.NativeLibraryLock
import state.StateValue
import textutils.StringUtils2
import kotlinx.serialization.internal.EnumDescriptor
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.location.zzac
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.splitinstall.internal.zzbh
import com.google.android.play.core.splitinstall.internal.zzbl
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class InternalUtils : BrazeBannerSuspendLambda, RemoteCall<Any, Any?> {
    /**
     * The client must be a LocationRequester, or the cast throws ClassCastException; the result
     * reaches the caller only through the given TaskCompletionSource.
     */
    override fun accept(client: Any, source: TaskCompletionSource<Any?>) {
        (client as LocationRequester).request(zzac.zza(), source)
    }
    companion object {
        @JvmField
        var sharedInstance: InternalUtils? = null

        /**
         * Created eagerly and exposed as a plain static field through JvmField; sharedInstance is
         * a separate field that starts as null.
         */
        @JvmField
        val instance = InternalUtils()

        /**
         * Builds an autofill AndroidContentType that wraps a one-element collection holding s.
         */
        fun toFontFamily(s: String): AndroidContentType = AndroidContentType(CollectionFactory.singletonOf(s))

        fun createStateHolder(initialValue: String): StateValue {
            return StateValue(initialValue)
        }

        /**
         * Element names fall back to each constant's own name where valueNames is null or too
         * short, and missing annotation arrays are skipped; for example, values [A, B] with
         * valueNames ["x", null] yield elements "x" and "B".
         */
        fun <T : Enum<T>> createEnumDescriptor(
            name: String,
            values: Array<T>,
            valueNames: Array<String?>,
            valueAnnotations: Array<Array<Annotation>?>
        ): EnumTypeSerializer<T> {
            val enum = EnumTypeSerializer(name, values)
            val descriptor = EnumDescriptor(name, values.size).apply {
                // Adds elements in constant order, so element index i always matches values[i].
                values.forEachIndexed { i, value ->
                    addElement(valueNames.getOrNull(i) ?: value.name, false)
                    // Annotations for constant i are attached right after its element is added, so
                    // they land on that element.
                    valueAnnotations.getOrNull(i)?.forEach { annotation ->
                        // Attaches the annotation to the element added last
                        var list = f[d]
                        // The list is created lazily with room for one, so elements without
                        // annotations get no list.
                        if (list == null) {
                            list = ArrayList(1)
                            f[d] = list
                        }
                        list.add(annotation)
                    }
                }
            }

            // The serializer gets the custom descriptor, unlike createEnumSerializer below, which
            // passes only name and values.
            enum.descriptor = descriptor
            return enum
        }

        fun <T : Enum<T>> createEnumSerializer(
            name: String,
            values: Array<T>
        ) = EnumTypeSerializer(name, values)

        /**
         * Only an AndroidContentType is accepted; any other ContentType throws ClassCastException.
         */
        fun toStringArray(type: ContentType) = (type as AndroidContentType).a.toTypedArray()

        fun getJavaClass(kc: KClass<*>): Class<*> {
            // Primitive KClasses yield the primitive class, so Int::class gives int, not
            // java.lang.Integer.
            return (kc as ClassBasedDeclarationContainer).jClass
        }

        fun getJavaWrapperClass(kc: KClass<*>): Class<*> {
            val jClass = (kc as ClassBasedDeclarationContainer).jClass
            return when {
                // Maps each primitive to its boxed class by name, so Int::class becomes
                // java.lang.Integer; non-primitive classes pass through unchanged.
                jClass.isPrimitive -> when (jClass.name) {
                    "boolean" -> java.lang.Boolean::class.java
                    "byte" -> java.lang.Byte::class.java
                    "short" -> java.lang.Short::class.java
                    "int" -> java.lang.Integer::class.java
                    "long" -> java.lang.Long::class.java
                    "char" -> java.lang.Character::class.java
                    "float" -> java.lang.Float::class.java
                    "double" -> java.lang.Double::class.java
                    "void" -> java.lang.Void::class.java
                    else -> jClass
                }
                else -> jClass
            }
        }

        fun getKotlinClass(c: Class<*>) = c.kotlin

        fun unwrapValue(holder: ValueHolder): Any? {
            return holder.read()
        }

        fun shutdownExecutor(scheduledExecutorService: ScheduledExecutorService, sentryOptions: SentryOptions) {
            val localScheduledExecutorService = scheduledExecutorService
            // Locking on the executor makes concurrent callers shut it down one at a time.
            synchronized(localScheduledExecutorService) {
                if (!scheduledExecutorService.isShutdown) {
                    scheduledExecutorService.shutdown()
                }
                try {
                    // Waits at most shutdownTimeoutMillis for running tasks, then cancels whatever
                    // is still running.
                    if (!scheduledExecutorService
                            .awaitTermination(sentryOptions.shutdownTimeoutMillis, TimeUnit.MILLISECONDS)
                    ) {
                        scheduledExecutorService.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    scheduledExecutorService.shutdownNow()

                    // Restores the interrupt flag that the caught exception cleared, so code
                    // further up still sees the interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }

        fun logNotInstance(
            expectedClass: Class<*>,
            hint: Any?,
            logger: ILogger
        ) {
            // Produces a message like "Foo is not Bar"; when hint is null the literal "Hint" is
            // used as its name.
            logger.log(
                SentryLevel.DEBUG, "%s is not %s", if (hint != null) {
                    hint.javaClass
                        .canonicalName
                } else {
                    "Hint"
                }, expectedClass.canonicalName
            )
        }

        /**
         * Has the Runnable and Throwable shape of an executor's after-execute hook. Errors from
         * submitted tasks are held inside the Future, so t is null and the error has to be read
         * back from the Future.
         */
        fun logUncaughtTask(r: Runnable?, t: Throwable?, logger: ExecutorHolder) {
            var error = t
            // Only a completed Future is read, so get() returns at once instead of blocking.
            if (error == null && r is Future<*> && r.isDone) {
                try {
                    (r as Future<Any>).get()
                } catch (e: CancellationException) {
                    error = e
                } catch (e: ExecutionException) {
                    // Logs the task's own exception rather than the ExecutionException wrapper.
                    error = e.cause
                } catch (e: InterruptedException) {
                    // On interruption, error stays null and nothing is logged for the task; only
                    // the thread's interrupt flag is restored.
                    try {
                        Thread.currentThread().interrupt()
                    } catch (err: SecurityException) {
                        logger.log(
                            LogLevel.ERROR,
                            Category.MAINTAINER,
                            "Thread was unable to set its own interrupted state",
                            err
                        )
                    }
                }
            }
            if (error != null) {
                // The same error goes to both user and telemetry targets.
                logger.logToTargets(
                    LogLevel.ERROR,
                    listOf(Category.USER, Category.TELEMETRY),
                    "Uncaught exception during the task execution",
                    error
                )
            }
        }

        fun filterKeys(
            arguments: Map<String, androidx.navigation.b_2?>,
            isMissing: (String) -> Boolean
        ): ArrayList<String> {
            // Keeps only entries whose b and c flags are both false; a null value makes the !!
            // throw NullPointerException.
            val requiredArguments = arguments.filterValues { !it!!.b && !it!!.c }
            val missingArguments = ArrayList<String>()
            for (key in requiredArguments.keys) {
                // Keys come back in the map's iteration order, and only those for which isMissing
                // returns true.
                if (isMissing(key)) {
                    missingArguments.add(key)
                }
            }
            return missingArguments
        }

        @Composable
        fun rememberSaveableHolder(): SavedStateLazyContent<Any> {
            val saveableStateHolder = rememberSaveableStateHolder()
            // Keyed on the holder, so the same SavedStateLazyContent is reused across
            // recompositions until the holder changes.
            return remember(saveableStateHolder) {
                SavedStateLazyContent(
                    { key: Any -> saveableStateHolder.removeState(key) },
                    { key: Any, content: @Composable () -> Unit ->
                        saveableStateHolder.SaveableStateProvider(key, content)
                    }
                )
            }
        }

        fun submitReplayTask(
            executorService: ExecutorService,
            options: SentryOptions,
            taskName: String,
            runnable: Runnable
        ) {
            // A thread whose name starts with this prefix runs the task inline instead of handing
            // it to the executor.
            if (StringUtils2.startsWith(
                    Thread.currentThread().name,
                    "SentryReplayIntegration",
                    false
                )
            ) {
                runnable.run()
            } else {
                try {
                    // The runnable is wrapped together with options and taskName before it is
                    // submitted.
                    executorService.submit(
                        io.sentry.android.replay.util.b_2(
                            runnable,
                            options,
                            taskName
                        )
                    )
                } catch (t: Throwable) {
                    // Any failure to submit, such as rejection by a shut-down executor, is logged
                    // and not rethrown, so the task is dropped.
                    options.logger.log(
                        SentryLevel.ERROR, MiscHelpers.concatThree(
                            "Failed to submit task ",
                            taskName,
                            " to executor"
                        ), t
                    )
                }
            }
        }

        /**
         * Swaps the order so the key comes first: makePair(5, "a") gives ("a", 5).
         */
        fun <A> makePair(value: A, key: String): Pair<String, A> = Pair(key, value)

        /**
         * Returns false when maybe is not a Callable, leaving the caller to subscribe the normal
         * way; true means this method has already delivered a terminal signal or subscribed the
         * observer.
         */
        fun tryCallToCompletable(
            maybe: Any?,
            maybeFunction: ThrowingFunction,
            observer: CompactItemUpdate
        ): Boolean {
            if (maybe !is Callable<*>) {
                return false
            }
            val c = maybe
            val f: FlowResult?
            f = try {
                val c2 = c.call()
                // A null value from the Callable skips the mapper and leads to an immediate
                // completion.
                if (c2 != null) {
                    val apply: Any? = maybeFunction.apply(c2)
                    ObjectUtils.requireNonNull(apply, "The mapper returned a null CompletableSource")
                    apply as FlowResult
                } else {
                    null
                }
            } catch (th: Throwable) {
                // Fatal errors are rethrown first; any other throwable goes to the observer as an
                // error.
                FatalErrors.rethrowFatal(th)
                DisposedSignal.errorCompletable(th, observer)
                return true
            }
            if (f == null) {
                // onSubscribe is called before onComplete, so the observer sees the usual
                // subscribe-first order.
                observer.onSubscribe(DisposedSignal.INSTANCE)
                observer.onComplete()
            } else {
                f.subscribe(observer)
            }
            return true
        }

        /**
         * Same flow as tryCallToCompletable, but a non-null source is subscribed through a
         * MaybeObserver wrapper.
         */
        fun tryCallToMaybe(
            maybe: Any?,
            maybeFunction: ThrowingFunction,
            observer: ProfileViewModel
        ): Boolean {
            if (maybe !is Callable<*>) {
                return false
            }
            val c = maybe
            val f: MaybeResult<Any?>?
            f = try {
                val c2 = c.call()
                if (c2 != null) {
                    val apply: Any? = maybeFunction.apply(c2)
                    ObjectUtils.requireNonNull(apply, "The mapper returned a null MaybeSource")
                    apply as MaybeResult<Any?>
                } else {
                    null
                }
            } catch (th: Throwable) {
                FatalErrors.rethrowFatal(th)
                DisposedSignal.error(th, observer)
                return true
            }
            if (f == null) {
                DisposedSignal.complete(observer)
            } else {
                f.subscribe(MaybeObserver(observer))
            }
            return true
        }

        /**
         * Same flow again with a SingleSource; a null Callable value completes the observer
         * instead of raising an error.
         */
        fun tryCallToSingle(
            maybe: Any?,
            maybeFunction: ThrowingFunction,
            observer: ProfileViewModel
        ): Boolean {
            if (maybe !is Callable<*>) {
                return false
            }
            val c = maybe
            val f: DeferredResult<Any?>?
            f = try {
                val c2 = c.call()
                if (c2 != null) {
                    val apply: Any? = maybeFunction.apply(c2)
                    ObjectUtils.requireNonNull(apply, "The mapper returned a null SingleSource")
                    apply as DeferredResult<Any?>
                } else {
                    null
                }
            } catch (th: Throwable) {
                FatalErrors.rethrowFatal(th)
                DisposedSignal.error(th, observer)
                return true
            }
            if (f == null) {
                DisposedSignal.complete(observer)
            } else {
                f.subscribe(SingleObservable.ResultObserver(observer))
            }
            return true
        }

        // Shifts or shrinks range l so that it stays valid after the text in range l1 is removed.
        fun subtractTextRange(l: Long, l1: Long): Long {
            // start and end come from l through TextRange.f and TextRange.e; only these two locals
            // change, and they are packed again at the end.
            var start = TextRange.f(l)
            var end = TextRange.e(l)
            // Taken when TextRange.f(l1) is below l's end and l's start is below TextRange.e(l1);
            // otherwise only the shift case below can apply.
            if (TextRange.f(l1) < TextRange.e(l) && TextRange.f(l) < TextRange.e(l1)) {
                if (TextRange.f(l1) <= TextRange.f(l) &&
                    TextRange.e(l) <= TextRange.e(l1)
                ) {
                    // l lies wholly within l1, so it collapses to an empty range at
                    // TextRange.f(l1): l1 of 1..10 and l of 3..5 give 1..1.
                    start = TextRange.f(l1)
                    end = start
                } else if (
                    TextRange.f(l) <= TextRange.f(l1) &&
                    TextRange.e(l1) <= TextRange.e(l)
                ) {
                    // l1 lies within l, so only end moves down, by TextRange.d(l1).
                    end -= TextRange.d(l1)
                } else if (start >= TextRange.e(l1) || TextRange.f(l1) > start) {
                    // This case cuts end back to TextRange.f(l1), keeping start.
                    end = TextRange.f(l1)
                } else {
                    // Otherwise start moves to TextRange.f(l1) and end drops by TextRange.d(l1).
                    start = TextRange.f(l1)
                    end -= TextRange.d(l1)
                }
            } else if (end > TextRange.f(l1)) {
                // With start 5 and end 9 from l, and l1 at 2..4: 5 < 4 fails, 9 > 2 holds, so both
                // values drop by TextRange.d(l1).
                start -= TextRange.d(l1)
                end -= TextRange.d(l1)
            }
            return StringResources.packRange(start, end)
        }

        fun addSuppressedSafely(th: Throwable, th2: Throwable) {
            try {
                // The method is looked up by reflection, and any exception is ignored, so th just
                // lacks the suppressed entry.
                Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(th, th2)
            } catch (e: Exception) {
            }
        }

        fun safeEquals(obj: Any?, obj2: Any?): Boolean {
            // Two nulls are equal through ===; a null first argument against a non-null one gives
            // false without calling equals.
            return obj === obj2 || obj != null && obj == obj2
        }


        /**
         * Adds the parent folder of each given file to the class loader's native library
         * directories through reflection, then rebuilds its native path elements.
         */
        fun installNativeLibraryDirs(ClassLoader: ClassLoader, additionalNativeLibraryDirectories: HashSet<File>, pathElementsMaker: ContextMenuDefaults) {
            if (additionalNativeLibraryDirectories.isEmpty()) return

            val parentDirs = HashSet<File>()
            // The HashSet merges files that share a parent, so each folder is added once.
            for (dir in additionalNativeLibraryDirectories) parentDirs.add(dir.parentFile)

            val pathListField = AwaitAllKt.findField(ClassLoader, "pathList")
            val pathListObj = try {
                Any::class.java.cast(pathListField.get(ClassLoader))
            } catch (e: Exception) {
                // A failure to read the pathList field is rethrown as zzbl with the original
                // exception as cause.
                throw zzbl(
                    "Failed to get value of field " + pathListField.name + " of type " +
                        ClassLoader.javaClass.name + " on object of type " + Any::class.java.name,
                    e
                )
            }

            val nativeDirsField = AwaitAllKt.findField(
                pathListObj,
                "nativeLibraryDirectories"
            )

            val nativeLibraryDirectories = DeviceStateProvider(
                pathListObj, nativeDirsField, MutableList::class.java
            )

            synchronized(NativeLibraryLock::class.java) {
                val collection: MutableList<File> = ArrayList(nativeLibraryDirectories.get())
                // Folders the loader already lists are dropped, so after this step parentDirs
                // holds only new ones, and only these get path elements below.
                parentDirs.removeAll(collection)
                collection.addAll(parentDirs)
                nativeLibraryDirectories.set(collection)
            }

            val errors: MutableList<IOException> = ArrayList()
            val nativeLibraryPathElements = pathElementsMaker.makePathElements(pathListObj, ArrayList(parentDirs), errors)

            // All collected IOExceptions are attached as suppressed to one zzbh, which is thrown
            // before nativeLibraryPathElements is changed.
            if (errors.isNotEmpty()) {
                val e = zzbh("Error in makePathElements")
                val s = errors.size
                for (i in 0 until s) {
                    addSuppressedSafely(e, errors[i])
                }
                throw e
            }

            // Uses the same lock as the directory update above.
            synchronized(NativeLibraryLock::class.java) {
                AwaitAllKt.accessField(
                    Any::class.java,
                    pathListObj,
                    "nativeLibraryPathElements"
                ).assign(nativeLibraryPathElements.asList())
            }
        }

    }
}
