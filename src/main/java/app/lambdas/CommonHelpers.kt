/*
 * Groups unrelated static utilities in a companion object: unsigned Long arithmetic and
 * formatting, a CSS-style RGBA string builder, a lazily created shared Tracker, a pager pixel
 * offset, argument checks, and a Compose helper that keeps an activity-result launcher registered
 * while it stays in the composition. The instance side serves as a split loader by handing dex and
 * native-library installation to DexInstaller and InternalUtils, and it ignores values passed to
 * the value listener. Of the static helpers, only getSharedInstance keeps state between calls, in
 * MiscUtils.instance, which it creates on first use under a class-level lock.
 */
package app.lambdas

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import app.activity.compose.LauncherHolder
import app.activity.compose.LauncherRegistration
import app.activity.compose.ManagedLauncher
import app.activity.compose.ResultRegistryOwners
import app.bridge.MiscUtils
import app.bridge.RetrofitCallback
import app.bridge.Tracker
import app.compose.Function0Dispatcher
import app.core.ComponentHolder
import app.functions2.ApiCall
import app.listeners.ValueListener
import app.payment.ui.UiHelpers
import app.provider.InstanceProvider
import app.dorlenex.RideUtils
import app.rx.AwaitMode
import app.rx.AwaitObserver
import app.rxplugins.ErrorHooks
import app.splitcompat.DexInstaller
import app.splitcompat.SplitLoader
import util.check.Preconditions2
import app.utils.InternalUtils
import io.reactivex.exceptions.ProtocolViolationException
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashSet
import java.util.Locale
import kotlin.math.roundToLong
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Static helpers (colors, unsigned arithmetic, pager offsets, activity results) together with
 * the split loader and value listener callbacks.
 */
class CommonHelpers : SplitLoader, ValueListener {

    companion object {
        const val FLAG_A = 0
        const val FLAG_B = 0
        const val FLAG_C = 0
        const val FLAG_D = 0
        const val FLAG_E = 0

        // Suspends until the source emits its first item.
        @JvmStatic
        suspend fun subscribeAndAwait(flow: ApiCall): Any? = suspendCancellableCoroutine<Any?> { cont ->
            flow.subscribe(AwaitObserver(cont, AwaitMode.FIRST))
        }

        @JvmStatic
        fun checkParallelism(parallelism_: Int) {
            // Zero or any negative level makes require throw IllegalArgumentException with the
            // message below. Any value of 1 or more passes silently.
            require(parallelism_ >= 1) {
                "Expected positive parallelism level, but got $parallelism_"
            }
        }

        @JvmStatic
        fun toRgbaString(argbColor: Int): String {
            // Locale.US keeps the decimal separator a dot in both the alpha and the formatted
            // string, whatever the device locale is.
            val locale = Locale.US
            val decimalFormat = NumberFormat.getNumberInstance(locale) as DecimalFormat
            decimalFormat.applyPattern("#.########")
            // Alpha becomes a fraction from 0 to 1 with up to eight decimals and no trailing
            // zeros. For example, 0x80FF0000 gives 128/255 = 0.50196078 and the result "rgba(255,
            // 0, 0, 0.50196078)". The mask with 0xff removes the sign bits that shr copies in from
            // a negative Int.
            val alpha = decimalFormat.format((argbColor shr 24 and 0xff) / 255.0)
            return String.format(
                locale,
                "rgba(%d, %d, %d, %s)",
                argbColor shr 16 and 0xff,
                argbColor shr 8 and 0xff,
                argbColor and 0xff,
                alpha,
            )
        }

        @JvmStatic
        fun getSharedInstance(context: Context): Tracker {
            // The lock on MiscUtils makes the check-then-create step atomic, so concurrent first
            // callers share one holder. The application context is preferred so the singleton does
            // not hold on to a short-lived context.
            val holder = synchronized(MiscUtils::class.java) {
                if (MiscUtils.instance == null) {
                    val ctx = context.applicationContext ?: context
                    MiscUtils.instance = ComponentHolder(RetrofitCallback(ctx))
                }
                MiscUtils.instance
            }
            // On every call, the Tracker comes from the holder's provider, which is cast to
            // InstanceProvider. A provider of any other type throws ClassCastException.
            return (holder!!.provider as InstanceProvider).get() as Tracker
        }

        /**
         * The first term is computed in Long, so the product cannot overflow Int. For example,
         * r()=3, A()=1000 and s()=0.25 give 3000 + 250 = 3250.
         */
        @JvmStatic
        fun pageOffsetPx(state: PagerState): Long =
            state.r().toLong() * state.A() + (state.s() * state.A()).roundToLong()

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean = a === b || a != null && a.equals(b)
        @JvmStatic
        fun equalsSafe(a: Any?, b: Any?): Boolean = a === b || a != null && a.equals(b)

        @Composable
        @JvmStatic
        fun <I, O> rememberActivityResultLauncher(contract: ActivityResultContract<I, O>, lambda: (O) -> Unit) : ManagedLauncher<I, O> {
            // Holding the latest contract and lambda in updated state lets the launcher use the
            // current ones without registering again after each recomposition.
            val updatedContract = rememberUpdatedState(contract)
            val updatedLambda = rememberUpdatedState(lambda)
            val keyFactory = remember { Function0Dispatcher(1) }
            // rememberSaveable keeps the key across configuration changes, so a result that
            // arrives after recreation reaches a registration with the same key.
            val key = rememberSaveable(init = keyFactory as () -> String)
            // If no registry owner is provided, error throws IllegalStateException.
            val owner = ResultRegistryOwners.current ?: error(
                "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
            )
            val activityResultRegistry = owner.activityResultRegistry
            val currentActivityResultLauncher = remember { LauncherHolder<I>() }
            // The holder and launcher are remembered once, so callers get the same launcher
            // instance on every recomposition.
            val activityResultLauncher = remember { ManagedLauncher(currentActivityResultLauncher, updatedContract) }
            val registration = remember(currentActivityResultLauncher, activityResultRegistry, key, contract, updatedLambda) {
                LauncherRegistration(
                    currentActivityResultLauncher,
                    activityResultRegistry,
                    key,
                    contract,
                    updatedLambda
                )
            }

            // Whenever the registry, key or contract changes, the previous effect is disposed and
            // registration runs again with the new values.
            DisposableEffect(
                activityResultRegistry,
                key,
                contract,
                registration as DisposableEffectScope.() -> DisposableEffectResult
            )

            return activityResultLauncher
        }

        @JvmStatic
        fun reportMultipleSubscription(clazz: Class<*>) {
            val name = clazz.name
            // The violation goes to the global error hook and is not thrown, so the caller keeps
            // running.
            ErrorHooks.onError(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) $name multiple times. " +
                        "Please create a fresh instance of $name and subscribe that to the target source instead.",
                )
            )
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, message: String) {
            // A null throws IllegalArgumentException and not NullPointerException.
            if (obj == null) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun remainderUnsigned(dividend_: Long, divisor_: Long): Long {
            // A negative divisor is at least 2^63 when read as unsigned, so the quotient can only
            // be 0 or 1. The remainder is therefore the dividend or the dividend minus the
            // divisor.
            if (divisor_ < 0) {
                return if ((dividend_.toULong() < divisor_.toULong())) dividend_ else (dividend_ - divisor_)
            }
            // A zero divisor throws ArithmeticException here or in the division below.
            if (dividend_ >= 0) return (dividend_ % divisor_)
            // Halving with ushr makes the dividend a non-negative value that signed division can
            // handle. Doubling the result gives a quotient that is at most one too small. For
            // example, -1 (2^64-1) with divisor 10 gives quotient 1844674407370955160 and rem 15,
            // and the correction step turns that into 5.
            val quotient_ = (dividend_ ushr 1) / divisor_ shl 1
            val rem = dividend_ - quotient_ * divisor_
            return rem - if (rem.toULong() >= divisor_.toULong()) divisor_ else 0
        }

        @JvmStatic
        fun toDouble(flat_: Long): Double = ((flat_ ushr 11).toDouble() * (1 shl 11).toDouble()
                + (flat_ and ((1 shl 11) - 1).toLong()).toDouble())

        @JvmStatic
        fun toUnsignedString(radix_: Int, i: Long): String {
            if (i >= 0) {
                return i.toString(radix_)
            } else {
                // Divide by the radix then get the modulus and quotient separately
                val rShiftInt = i ushr 1
                val divInt = radix_.toLong()
                // The same trick as in remainderUnsigned is used. For example, -1 in radix 10
                // gives quotient 1844674407370955160 and remainder 15, then 1844674407370955161
                // and 5 after the correction, so the result is "18446744073709551615".
                var quotient = (rShiftInt / divInt) shl 1
                var remainder = i - quotient * divInt

                if (remainder >= divInt) {
                    remainder -= divInt
                    quotient += 1.toLong()
                }

                // The remainder is below the radix after the correction, so it adds exactly one
                // digit to the quotient's string.
                val quotientString = quotient.toString(radix_)
                val remainderString = remainder.toString(radix_)
                return (quotientString + remainderString)
            }
        }
    }

    override fun installDex(loader: ClassLoader, file: File, directory: File, flag: Boolean): Boolean =
        DexInstaller.install(loader, file, directory, flag, Preconditions2(), "zip", RideUtils())

    override fun installNativeLibraryDirs(loader: ClassLoader, dirs: HashSet<*>) {
        InternalUtils.installNativeLibraryDirs(loader, dirs, UiHelpers())
    }

    /**
     * Values are discarded.
     */
    override fun onValue(value: Double) { }
}
