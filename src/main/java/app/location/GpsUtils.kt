/*
 * Holds small standalone helpers. They pack a float with two flags, check strings and byte arrays,
 * and convert between touch, Compose and map coordinates. Others set up a navigation controller,
 * join four text fields, look up the last location with permission checks, slice text around a
 * selection with overflow guards, and wrap Koin parameters. Only getLocationAndPrecision suspends,
 * awaiting the fused location client. ServiceCallbacks forwards each interface call to a helper
 * and exposes one shared instance.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffset
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.maps.ScreenCoordinate
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.tasks.await
import org.koin.core.parameter.ParametersHolder

// Float in the upper 32 bits, the two flags in the lowest bits.
fun packFloatWithFlags(value: Float, first: Boolean, second: Boolean): Long {
    val flags = (if (first) 1L else 0L) or (if (second) 2L else 0L)
    // Example: value 1.0f (raw bits 0x3F800000) with first true and second false gives
    // 0x3F80000000000001. For a negative float, the sign-extended upper bits are shifted out, so
    // only its 32 raw bits remain.
    return (flags and 0xffffffffL) or (value.toRawBits().toLong() shl 32)
}

fun containsLetterOrNonAscii(text: String): Boolean {
    for (index in 0 until text.length) {
        val ch = text[index]
        // Any code unit at or above 128 counts, including each half of a surrogate pair. So
        // "12-34" gives false, "12a" and "é" give true, and an empty string gives false.
        if (ch.code >= 128 || Character.isLetter(ch)) {
            return true
        }
    }
    return false
}

fun toScreenCoordinate(event: MotionEvent): ScreenCoordinate {
    return ScreenCoordinate(event.x.toDouble(), event.y.toDouble())
}

// Compares without returning early, so the time taken does not depend on the content.
fun constantTimeEquals(first: ByteArray, second: ByteArray): Boolean {
    if (first.size != second.size) {
        return false
    }
    var difference = 0
    for (index in first.indices) {
        // Differences accumulate by OR. For [1,2] against [1,3] the value goes 0, then 1, so the
        // result is false. Two empty arrays give true.
        difference = difference or (first[index].toInt() xor second[index].toInt())
    }
    return difference == 0
}

fun createNavController(context: Context): NavHostController {
    val navController = NavHostController(context)
    val navigatorProvider = navController.navigatorProvider
    // The graph navigator receives the provider so that it can reach the navigators registered
    // after it.
    navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
    navController.navigatorProvider.addNavigator(ComposeNavigator())
    navController.navigatorProvider.addNavigator(DialogNavigator())
    return navController
}

fun collectInputText(view: View): String {
    val streetLayout = view.findViewById<TextInputLayout>(R.id.strtad1ack)
    val address2Layout = view.findViewById<TextInputLayout>(R.id.strtad2ack)
    val stateLayout = view.findViewById<TextInputLayout>(R.id.strtstack)
    val zipLayout = view.findViewById<TextInputLayout>(R.id.strtcack)

    val street = streetLayout.editText?.text.toString()
    val address2 = address2Layout.editText?.text.toString()
    val state = stateLayout.editText?.text.toString()
    val zip = zipLayout.editText?.text.toString()

    // The parts are joined with no separator, so "ab" and "cd" with two empty fields give "abcd".
    return listOf(
      street,
      address2,
      state,
      zip,
    ).joinToString("")
}

suspend fun Context.getLocationAndPrecision(): GpsData? {
    val locationClient = LocationServices.getFusedLocationProviderClient(this)
    try {
        val isFineLocationPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val isCoarseLocationPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // The client is queried only when at least one permission is granted. If lastLocation
        // yields null, for example when nothing is cached, the result is null.
        val location = if (isFineLocationPermissionGranted || isCoarseLocationPermissionGranted) {
            locationClient.lastLocation.await()
        } else {
            null
        }
        // Fine permission wins over coarse, so with both granted the precision is PRECISE.
        val precision = when {
            isFineLocationPermissionGranted -> GpsPrecision.PRECISE
            isCoarseLocationPermissionGranted -> GpsPrecision.ROUGH
            else -> null
        }
        if (location != null && precision != null) {
            return GpsData(location, precision)
        } else {
            return null
        }
    } catch (e: Exception) {
        return null
    }
}

fun selectedText(value: TextFieldValue): AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    // Using min and max makes a reversed selection work: a selection from 5 to 2 yields characters
    // 2 through 4.
    return text.subSequence(selection.min, selection.max)
}

fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val text = value.annotatedString
    val start = value.selection.max
    val selectionEnd = value.selection.max
    val end = selectionEnd + maxChars
    // On overflow the end falls back to the text length.
    val limit = if (((maxChars xor end) and (selectionEnd xor end)) < 0) value.text.length else end
    return text.subSequence(start, minOf(limit, value.text.length))
}

fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val text = value.annotatedString
    val selectionStart = value.selection.min
    val start = selectionStart - maxChars
    // On overflow the start falls back to zero.
    val limit = if (((maxChars xor selectionStart) and (selectionStart xor start)) < 0) 0 else start
    return text.subSequence(maxOf(0, limit), value.selection.min)
}

fun parametersOf(vararg values: Any?): ParametersHolder {
    return ParametersHolder(values.toMutableList())
}

fun plusIntOffset(offset: Offset, intOffset: IntOffset): Offset {
    return Offset(offset.x + intOffset.x, offset.y + intOffset.y)
}

fun roundToIntOffset(offset: Offset): IntOffset {
    // Math.round rounds halves up, so 1.5 becomes 2 and -1.5 becomes -1.
    return IntOffset(Math.round(offset.x), Math.round(offset.y))
}

/**
 * Each override only passes its arguments on to another helper and returns that helper's result.
 */
open class ServiceCallbacks : Ob.p_2, Nb.e_2, a7.k, app.location3.B_2 {

    override fun a(): Any {
        return Ob.A_2("StandardIntegrity")
    }

    override fun b(loader: ClassLoader, set: HashSet<*>) {
        Zc.b_2.y(loader, set, Lj.c_2())
    }

    @Throws(RemoteException::class)
    override fun e(
        client: wa.u0_2,
        key: ListenerHolder.ListenerKey<*>,
        flag: Boolean,
        source: TaskCompletionSource<*>,
    ) {
        client.o(key, flag, source)
    }

    override fun a(loader: ClassLoader, file: File, secondFile: File, flag: Boolean): Boolean {
        return Nb.g_2.c(loader, file, secondFile, flag, Fe.q_2(), "path", d8.b_2())
    }

    companion object {
        /**
         * JvmField exposes the shared instance to Java as a static field with no getter.
         */
        @JvmField
        val INSTANCE = ServiceCallbacks()
    }
}
