/*
 * Sends one Binder call to the AppSet service, and hosts a companion of separate helpers:
 * precondition checks that throw, a Compose wrapper that supplies text color and style,
 * conversions for contexts and executors, an emit guard and decimal parsing. The remote call
 * writes a request and a callback binder into a parcel, and the answer reaches the
 * TaskCompletionSource through that callback rather than through a return value. The fast parsers
 * pack four UTF-16 chars into each Long, 16 bits per char, and then test or convert all lanes at
 * once. isEightDigits and parseSixteenDigits apply the same digit test, and parseEightDigits feeds
 * parseSixteenDigits. The observer hooks do nothing, and the helpers share no state except the
 * counter passed into tryEmit.
 */
package app.ui.callbacks

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Parcel
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.appset.AppSetCallback
import app.appset.AppSetClient
import app.appset.AppSetService
import app.appset.params.AppSetRequest
import app.dispatch.DispatcherExecutor
import app.dispatch.ExecutorDispatcher
import app.identity.Identifiable
import app.options.AppSetOptions
import app.reactive.Subscription
import app.timing2.ViewLoadingObserver
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import stream.StreamSubscriber

class AppSetCallHelper : RemoteCall<Any?, Any?>, ViewLoadingObserver {
    /**
     * client must be an AppSetClient and completionSource a TaskCompletionSource, or a
     * ClassCastException is thrown before any parcel is obtained; the task is completed later by
     * callback, not by this method.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val appSetClient = client as AppSetClient
        val taskCompletionSource = completionSource as TaskCompletionSource<Any>
        val service = appSetClient.getService() as AppSetService
        val request = AppSetRequest(null, null)
        val callback = AppSetCallback(taskCompletionSource)
        val data = Parcel.obtain()
        // Token, presence flag, request and callback binder must be written in the order the
        // remote side reads them; reordering them breaks the call.
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        // Marks the request as present before it is written.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Transaction code 1 with flags 0 is a synchronous call, and readException rethrows
            // any exception the service wrote into reply.
            service.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            data.recycle()
            reply.recycle()
        }
    }

    override fun onAttach(context: Context?) {}

    override fun onDetach(context: Context?) {}

    companion object {
        const val flagH = 0
        const val flagA = 0
        const val flagB = 0
        const val flagC = 0
        const val flagD = 0
        const val flagE = 0
        const val flagF = 0
        const val flagG = 0

        /**
         * Runs init against a fresh builder and then builds, so settings from earlier calls never
         * carry over.
         */
        fun buildOptions(init: AppSetOptions.Builder.() -> Unit): AppSetOptions {
            val builder = AppSetOptions.Builder()
            builder.init()
            return builder.build()
        }

        @Composable
        fun TextWithStyle(
            contentColor: Color,
            mergeWithStyle: TextStyle,
            content: @Composable () -> Unit,
        ) {
            // merge keeps the inherited value for any field left unspecified in mergeWithStyle, so
            // only the fields that are set override the ambient style.
            val textStyle = LocalTextStyle.current.merge(mergeWithStyle)
            CompositionLocalProvider(
                LocalContentColor provides contentColor,
                LocalTextStyle provides textStyle,
                content = content,
            )
        }

        /**
         * A null errorMessage becomes the text "null" through toString.
         */
        fun checkArgument(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Both bounds are inclusive: with min 0 and max 4, index 4 passes and index 5 throws with
         * "(too high)".
         */
        fun checkIndexRange(index: Int, min: Int, max: Int, name: String) {
            if (index < min) {
                val text = "$name is out of range of [$min, $max] (too low)"
                throw IllegalArgumentException(text)
            } else if (index > max) {
                val text = "$name is out of range of [$min, $max] (too high)"
                throw IllegalArgumentException(text)
            }
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        /**
         * Unlike checkArgument, the message is passed as is, so a null message gives an exception
         * with no message.
         */
        fun checkState(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * Objects of different runtime classes are never equivalent; for the same class,
         * Identifiable objects compare identity(), and any other pair counts as equivalent
         * whatever its contents.
         */
        fun areEquivalent(me: Any, you: Any): Boolean {
            return when {
                me::class != you::class -> false
                me is Identifiable && you is Identifiable -> me.identity() == you.identity()
                else -> true
            }
        }

        /**
         * Reuses the dispatcher a DispatcherExecutor already carries instead of wrapping it again;
         * any other executor gets a new ExecutorDispatcher.
         */
        fun Executor.toCoroutineDispatcher(): CoroutineDispatcher {
            val dispatcher = this as? DispatcherExecutor
            return dispatcher?.dispatcher ?: ExecutorDispatcher(this)
        }

        /**
         * Walks the baseContext chain; if it ends at a context that is neither a wrapper nor an
         * Application, error throws IllegalStateException naming the starting context.
         */
        fun Context.findApplication(): Application {
            if (this is Application) {
                return this
            }
            var context = this
            while (context is ContextWrapper) {
                context = context.baseContext
                if (context is Application) {
                    return context
                }
            }
            error("Could not find an Application in the given context: $this")
        }

        // Chars below '0' wrap around to large values, so only '0'..'9' pass.
        fun Char.isDigit(): Boolean {
            return (code - 48).toChar() < '\n'
        }

        // True when the eight chars starting at idx are all ASCII digits.
        fun CharArray.isEightDigits(idx: Int): Boolean {
            val first =
                this[idx].code.toLong() or
                        (this[idx + 1].code.toLong() shl 16) or
                        (this[idx + 2].code.toLong() shl 32) or
                        (this[idx + 3].code.toLong() shl 48)
            val second =
                this[idx + 4].code.toLong() or (this[idx + 5].code.toLong() shl 16) or
                        (this[idx + 6].code.toLong() shl 32) or
                        (this[idx + 7].code.toLong() shl 48)
            val num1 = first + 19703549022044230L
            val num2 = second + 19703549022044230L
            val num3 = first - 13511005043687472L
            val num4 = second - 13511005043687472L
            return ((num1 or num2 or num3 or num4) and 0x7f007f007f007fL.inv()) == 0L
        }

        // True when the eight chars starting at idx are all '0'.
        fun CharArray.isEightZeroDigits(idx: Int): Boolean {
            // Uses the same packing and index bound as isEightDigits, but compares both longs with
            // one fixed value instead of testing a range.
            val first =
                this[idx].code.toLong() or
                        (this[idx + 1].code.toLong() shl 16) or
                        (this[idx + 2].code.toLong() shl 32) or
                        (this[idx + 3].code.toLong() shl 48)
            val second =
                this[idx + 4].code.toLong() or (this[idx + 5].code.toLong() shl 16) or
                        (this[idx + 6].code.toLong() shl 32) or
                        (this[idx + 7].code.toLong() shl 48)
            return first == 13511005043687472L && second == 13511005043687472L
        }

        // Emits only when no other emission is running; if one arrived meanwhile,
        // the subscription takes over and false is returned.
        fun StreamSubscriber<Any?>.tryEmit(
            value: Any?,
            wip: AtomicInteger,
            subscription: Subscription,
        ): Boolean {
            // The compareAndSet covers the race where two callers both read 0: only one moves wip
            // to 1, and the other returns false without emitting.
            if (wip.get() != 0 || (!wip.compareAndSet(0, 1))) {
                return false
            }
            onNext(value)
            // decrementAndGet, rather than setting 0, keeps any increment made while onNext ran
            // visible to the check below.
            val value = wip.decrementAndGet()
            if (value != 0) {
                subscription.deliverPending(this)
                return false
            }
            return true
        }

        /**
         * Reads text[offset] through text[offset + 7], so a shorter string throws
         * IndexOutOfBoundsException; the result is -1 when any of the eight chars is not a digit.
         */
        fun parseEightDigits(offset: Int, text: String): Int {
            /*
             * Four chars go into each long; the first char ends up in the lowest 16 bits,
             * which is the reverse of a decimal string.
             */
            val first: Long =
                text[offset].code.toLong() or
                        (text[offset + 1].code.toLong() shl 16) or
                        (text[offset + 2].code.toLong() shl 32) or
                        (text[offset + 3].code.toLong() shl 48)
            val second: Long =
                text[offset + 4].code.toLong() or
                        (text[offset + 5].code.toLong() shl 16) or
                        (text[offset + 6].code.toLong() shl 32) or
                        (text[offset + 7].code.toLong() shl 48)
            return parseSixteenDigits(first, second)
        }

        /**
         * The sum and difference tests check all four lanes of both longs at once. On success the
         * first long gives the high block: blocks 1234 and 5678 give 1234 * 10000 + 5678 =
         * 12345678, which stays within Int.
         */
        fun parseSixteenDigits(first: Long, second: Long): Int {
            val num1 = first + 19703549022044230L
            val num2 = second + 19703549022044230L
            val num3 = first - 13511005043687472L
            val num4 = second - 13511005043687472L
            if (((num1 or num2 or num3 or num4) and 0x7f007f007f007fL.inv()) != 0L) {
                // Some char is not a digit
                return -1
            }
            // The top 16 bits of each product hold its four digits as a number.
            return ((num3 * 281475406208040961L) ushr 48).toInt() * 10000 +
                    ((num4 * 281475406208040961L) ushr 48).toInt()
        }

        /**
         * Only one packed long of four chars is checked and converted, so the result lies in
         * 0..9999, or is -1.
         */
        fun parseEightDigitsLong(value: Long): Int {
            val first: Long = value

            val num1 = first + 19703549022044230L
            val num3 = first - 13511005043687472L
            if (((num1 or num3) and 0x7f007f007f007fL.inv()) != 0L) {
                // Some char is not a digit
                return -1
            }

            // The top 16 bits of the product hold the four digits as a number.
            return ((num3 * 281475406208040961L) ushr 48).toInt()
        }

        /**
         * Keeps accumulating after a non-digit and discards the result only at the end; from == to
         * returns 0. For "42" with from 0 and to 2: 0 * 10 + 4 = 4, then 4 * 10 + 2 = 42.
         */
        fun parseDecimal(from: Int, to: Int, text: String): Int {
            var correct = true
            var result = 0
            for (idx in from until to) {
                val value: Char = text[idx]
                correct = correct and value.isDigit()
                result = result * 10 + (value.code - '0'.code)
            }
            return if (correct) result else -1
        }
    }
}
