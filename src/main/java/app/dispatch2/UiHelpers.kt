/*
 * Groups stateless helpers in one singleton. It covers phone-number text input, a Compose dialog
 * for ride modes, web-view dialog creation, view-tree and rendering lookups, credential and
 * error-message strings, and escaping of bytes. The object also stands in for several interfaces,
 * and most of those overrides are empty or return a fixed value. The helpers keep no shared
 * mutable state, so they need no call order.
 */
package app.dispatch2

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.fragment.app.FragmentActivity
import app.asset.AssetData
import app.asset.Precondition
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.dispatch4.ViewUtils2
import app.location3.GeofenceCallbackHolder
import app.location3.GoogleLocationManagerService
import app.location3.LocationRequester
import app.platform.compat.IdentityCredential
import app.platform.compat.JsonCredential
import app.platform.compat.TokenCredential
import app.result.Result2
import app.dorlenex.StringResources
import app.state.StateHolder
import assets.AssetResolver
import callbacks.ActionLambda
import charset.AppCharsets
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.measurement.E2_2
import com.google.android.gms.internal.vision.l0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.selviren.mobile.sdk.core.ui.dialog.webview.WebViewOldDialogFragment
import com.stripe.android.link.ui.wallet.D_2
import consent.ConsentListener
import consent.TrackingConsent
import diagnostics.Logger2
import integrity.model.FetchKeys
import jose.BrazeBannerSuspendLambda
import jose.CodeLabelLambda
import jose.SignatureAlgorithm
import lambdas.CallbackLambda
import layout.PackedConstraints
import lookup.LookupScope
import org.json.JSONObject
import rendering.KeyedRendering
import webview.WebViewDialog
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

object UiHelpers : StateHolder, l0_2, RemoteCall<Any, Any>, AssetResolver {

    const val CODE_A = 0
    const val CODE_B = 0
    const val CODE_C = 0
    const val CODE_D = 0
    /**
     * Unlike the other codes, this one is a JvmField rather than a const, so Java reads it as a
     * static field instead of an inlined value.
     */
    @JvmField
    val CODE_E = 0
    const val CODE_F = 0
    const val CODE_G = 0
    const val CODE_H = 0
    const val CODE_I = 0
    const val CODE_J = 0
    const val CODE_L = 0

    /**
     * addListener keeps nothing, so there is nothing here to remove.
     */
    override fun clearListeners() {
    }

    /**
     * The current watcher is kept as a view tag, so repeated calls replace the earlier watcher
     * instead of stacking several formatters on the same field.
     */
    @JvmStatic
    fun replaceTextWatcher(text: EditText, watcher: PhoneNumberFormattingTextWatcher) {
        val previousWatcher = text.getTag(R.id.tag_phone_number_watcher)
        if (previousWatcher != null) {
            text.removeTextChangedListener(previousWatcher as TextWatcher)
        }
        text.addTextChangedListener(watcher)
        // Storing the new watcher under the same tag lets the next call find and remove it.
        text.setTag(R.id.tag_phone_number_watcher, watcher)
    }

    @JvmStatic
    fun formatFloat(value: Float): String {
        // NaN and infinities return early because the floor and toInt steps would turn NaN into 0
        // and clamp infinities to Int bounds.
        if (value.isNaN()) return "NaN"
        if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"

        // This evaluates to 1, so the multiplier is 10 and every finite value is rounded to one
        // decimal place.
        val decimalPlaces = max(1, 0)
        val multiplier = 10.0.pow(decimalPlaces.toDouble()).toFloat()
        // This rounds half up by flooring. 2.46 scales to 24.6 and floors to 24, and the 0.6
        // remainder lifts it to 25, giving 2.5. floor rounds toward negative infinity, so -1.25
        // scales to -12.5, floors to -13, leaves a remainder of 0.5 and rises to -1.2.
        val rounded = (value * multiplier)
            .let { scaled ->
                val floored = floor(scaled).toInt()
                if (scaled - floored >= 0.5f) floored + 1 else floored
            }
            .toFloat() / multiplier

        // Float.toString produces the text, so a whole result such as 3 comes out as 3.0.
        return if (decimalPlaces > 0) rounded.toString() else rounded.toInt().toString()
    }

    /**
     * The key is returned unchanged and the scope is ignored.
     */
    override fun resolveKey(key: String, scope: LookupScope): Any? {
        return key
    }

    /**
     * Every call ends in an exception: a ClassCastException if precondition is not a String,
     * otherwise a NullPointerException.
     */
    override fun resolveAsset(precondition: Precondition): AssetData {
        val key = (precondition as Any) as String
        throw NullPointerException()
    }

    @JvmStatic
    fun RideModesDialog(
        modeTitle: String?,
        price: Int?,
        pickup: String?,
        onRideModesDialogDismiss: Function1<Any?, Unit>,
        composer: Composer,
        someInt: Int
    ) {
        val restartComposer = composer.startRestartGroup(632468792)
        val dirty = someInt or (if (restartComposer.Y(modeTitle)) 4 else 2) or (if (restartComposer.Y(price)) 32 else 16) or (if (restartComposer.Y(pickup)) 256 else 128) or (if (restartComposer.I(onRideModesDialogDismiss)) 2048 else 1024)
        // Mask 1171 keeps bits 1, 4, 7, 10 and bit 0. The test holds only when all four lower pair
        // bits are set and bit 0 of someInt is clear. In that case, and when j() is true, only O()
        // runs and no dialog is built.
        if ((dirty and 1171) == 1170 && restartComposer.j()) {
            restartComposer.O()
        } else {
            val localOrAppContext = ComposerKt.a
            val illustrationType = IllustrationType.ILLUSTRATION
            val painter = androidx.compose.ui.res.a_2.a(2131233038, restartComposer, 6)
            val title = StringResources.getString(restartComposer, 2132021092)
            // Null arguments become empty strings, so the format never receives null. The order is
            // price, then mode title, then pickup.
            val description = StringResources.getFormattedString(
                2132021091,
                arrayOf<Any?>(price ?: "", modeTitle ?: "", pickup ?: ""),
                restartComposer
            )
            restartComposer.startReplaceGroup(1586346480)
            // Both remembered callbacks are recreated only when the dismiss callback changed
            val dismissChanged = (dirty and 0x1c00) == 2048
            var rememberedUserAction = restartComposer.G()
            val emptySlot = Composer.a_2.b
            // A new lambda is made and passed to x() when the dismiss bits say so, or when G()
            // returns the Composer.a_2.b marker, compared by identity.
            if (dismissChanged || rememberedUserAction === emptySlot) {
                rememberedUserAction = CallbackLambda(onRideModesDialogDismiss, 1)
                restartComposer.x(rememberedUserAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onUserAction = rememberedUserAction as Function1<Any?, Unit>
            restartComposer.S()
            // The second group repeats the pattern under its own key, so the two stored lambdas
            // keep separate slots.
            restartComposer.startReplaceGroup(1586349359)
            var rememberedDismiss = restartComposer.G()
            if (dismissChanged || rememberedDismiss === emptySlot) {
                rememberedDismiss = ActionLambda(onRideModesDialogDismiss, 7)
                restartComposer.x(rememberedDismiss)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = rememberedDismiss as Function0<Unit>
            restartComposer.S()

            // Both lambdas handed to DialogView wrap the same onRideModesDialogDismiss, one typed
            // as Function1 and one as Function0.
            DialogView(
                null,
                illustrationType,
                painter,
                title,
                description,
                "confirm",
                0.0f,
                null,
                "Ride modes",
                null,
                onUserAction,
                onDismiss,
                null,
                restartComposer,
                Painter.`$stable` shl 6 or 0x6030030,
                0,
                9921
            )
        }
        val scope = restartComposer.l()
        if (scope != null) {
            // The captured object holds every original argument, someInt included, so it carries
            // the exact inputs of this call.
            scope.d = D_2(modeTitle, price, pickup, onRideModesDialogDismiss, someInt)
        }
    }

    /**
     * The consent passed in is discarded, and getState keeps returning GRANTED whatever was set.
     */
    override fun setState(consent: TrackingConsent) {
    }

    /**
     * The dialogTheme argument must be non-null, because both branches apply !! to it and a null
     * throws NullPointerException.
     */
    @JvmStatic
    fun createWebViewDialog(
        context: Activity,
        dialogTheme: Int?,
        dialogInterface: DialogInterface,
        parentWebView: WebView? = null
    ): WebViewDialog {
        val dialog: WebViewDialog
        // A FragmentActivity gets the a_2 fragment, and any other Activity gets
        // WebViewOldDialogFragment. Both carry the theme under the "dialogTheme" argument key.
        if (context is FragmentActivity) {
            val fragment = com.selviren.mobile.sdk.core.ui.dialog.webview.a_2()
            dialog = fragment
            fragment.arguments = Bundle().apply {
                putInt("dialogTheme", dialogTheme!!)
            }
        } else {
            val fragment = WebViewOldDialogFragment()
            dialog = fragment
            fragment.arguments = Bundle().apply {
                putInt("dialogTheme", dialogTheme!!)
            }
        }

        // The parent dialog and web view are set after the arguments, and the callback is always
        // reset to null.
        dialog.setParentDialog(dialogInterface)
        dialog.setCallback(null)
        dialog.setParentWebView(parentWebView)
        return dialog
    }

    @JvmStatic
    fun getRenderedText(slotsView: View): String {
        val showing = FetchKeys.findShowing(slotsView)
        val slotRendering = showing?.currentRendering()
        // A non-null rendering that is not a KeyedRendering fails this cast with
        // ClassCastException. A missing view or rendering reaches the error call below, which
        // throws IllegalStateException naming the view.
        val keyedRendering = slotRendering as KeyedRendering<*>?

        return keyedRendering?.key
            ?: error("Expected $slotsView to be showing a ${KeyedRendering::class.java.simpleName}<*> rendering, found $keyedRendering")
    }

    override fun getState(): TrackingConsent {
        return TrackingConsent.GRANTED
    }

    @JvmStatic
    fun checkScrollConstraints(constraints: Long, orientation: Orientation) {
        // Int.MAX_VALUE marks an unbounded maximum. Vertical scrolling checks only the height and
        // horizontal scrolling checks only the width, so at most one report is made per call.
        if (orientation == Orientation.Vertical) {
            if (PackedConstraints.maxHeight(constraints) == Int.MAX_VALUE) {
                Logger2.reportIllegalState("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                return
            }
        } else if (PackedConstraints.maxWidth(constraints) == Int.MAX_VALUE) {
            Logger2.reportIllegalState("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        }
    }

    @JvmStatic
    fun View.findBackPressedOwner(): OnBackPressedDispatcherOwner? {
        var view: View? = this
        while (view != null) {
            // If the View has an OnBackPressedDispatcherOwner set as a tag, use that object.
            val owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
            // The safe cast treats a tag of another type as absent, so the walk moves upward
            // instead of throwing.
            if (owner != null) {
                return owner
            }

            // Otherwise, get the next View up in the ViewGroup and re-iterate.
            val parentView = ViewUtils2.parentOf(view)
            // A parent that is null or not a View ends the loop, so the search stops at the top of
            // the hierarchy and returns null.
            view = if (parentView is View) parentView else null
        }

        return null
    }

    @JvmStatic
    fun Result2<*>.getErrorOrNull(): Throwable? = when (this) {
        is Result2.Failure -> error
        is Result2.Success -> null
    }

    @JvmStatic
    fun Result2<*>.getValueOrNull(): Any? = when (this) {
        is Result2.Success -> value
        is Result2.Failure -> null
    }

    /**
     * Returns null for null or unknown credential types, and for any exception while reading. A
     * TokenCredential has its identityToken bytes decoded as UTF-8 and parsed as a JSON object,
     * then wrapped under "data". For example, bytes of {"sub":"x"} give {"data":{"sub":"x"}}, and
     * text that does not parse as an object gives null.
     */
    @JvmStatic
    fun getIdentityTokenJson(token: IdentityCredential?): String? {
        var result: String? = null

        when (token) {
            is JsonCredential -> {
                try {
                    result = token.json
                } catch (e: Exception) {

                }
            }
            is TokenCredential -> {
                try {
                    val bundle = token.data
                    val identityTokenJson = bundle.getByteArray("identityToken")
                    val jwtString = identityTokenJson?.toString(AppCharsets.UTF_8)
                    val jsonObject = JSONObject()
                    jsonObject.put("data", JSONObject(jwtString))
                    result = jsonObject.toString()
                } catch (e: Exception) {

                }
            }
            else -> {
                // Null or unknown type, result is null
            }
        }

        return result
    }

    @JvmStatic
    fun joinWithOr(values: Collection<*>): String {
        val builder = StringBuilder()
        val array = values.toTypedArray()
        for (i in array.indices) {
            if (i != 0) {
                if (i < array.size - 1) {
                    builder.append(", ");
                } else if (i == array.size - 1) {
                    builder.append(" or ");
                }
            }
            val s: CharSequence = array[i]!!.toString()
            builder.append(s)
        }
        return builder.toString()
    }

    @JvmStatic
    fun unsupportedEncryptionMessage(method: BrazeBannerSuspendLambda, values: Set<*>): String =
        "Unsupported JWE encryption method $method, must be ${joinWithOr(values)}"

    @JvmStatic
    fun unsupportedAlgorithmMessage(alg: CodeLabelLambda, values: Set<*>): String =
        "Unsupported JWE algorithm $alg, must be ${joinWithOr(values)}"

    @JvmStatic
    fun unsupportedJwsAlgorithmMessage(alg: SignatureAlgorithm, values: Collection<*>): String =
        "Unsupported JWS algorithm $alg, must be ${joinWithOr(values)}"

    @Throws(RemoteException::class)
    override fun accept(client: Any, completionSource: Any) {
        @Suppress("UNCHECKED_CAST")
        val source = completionSource as TaskCompletionSource<Any?>
        ((client as LocationRequester).service as GoogleLocationManagerService).requestWithCallback(GeofenceCallbackHolder(source))
    }

    /**
     * The listener is not stored, so it is never notified.
     */
    override fun addListener(
        listener: ConsentListener
    ) {
    }

    /**
     * Escapes each value from input.a(i), for i below input.m(). Backslash, both quotes and named
     * control characters get two-character escapes, and other printable ASCII from 32 to 126 is
     * copied. Everything else becomes a backslash and three octal digits.
     */
    @JvmStatic
    fun escapeBytes(input: E2_2): String {
        val builder = StringBuilder(input.m())

        for (i in 0 until input.m()) {
            val b = input.a(i).toInt()

            when (b) {
                '\\'.code -> {
                    builder.append("\\\\")
                }
                '\''.code -> {
                    builder.append("\\\'")
                }
                '\"'.code -> {
                    builder.append("\\\"")
                }
                '\u0007'.code -> {
                    builder.append("\\a")
                }
                '\b'.code -> {
                    builder.append("\\b")
                }
                '\t'.code -> {
                    builder.append("\\t")
                }
                '\n'.code -> {
                    builder.append("\\n")
                }
                '\u000c'.code -> {
                    builder.append("\\f")
                }
                '\r'.code -> {
                    builder.append("\\r")
                }
                '\u000b'.code -> {
                    builder.append("\\v")
                }
                else -> {
                    if ((b in 32..126)) {
                        builder.append(b.toChar())
                    } else {
                        // Three-digit octal escape
                        builder.append('\\')
                        // The digits come from bits 6–7, 3–5 and 0–2, with 48 added to reach the
                        // digit character. For example, 200 gives 3, 1 and 0, producing \310, and
                        // -1 gives \377 because the masks keep only the low eight bits.
                        builder.append(((b ushr 6 and 3) + 48).toChar())
                        builder.append(((b ushr 3 and 7) + 48).toChar())
                        builder.append(((b and 7) + 48).toChar())
                    }
                }
            }
        }

        return builder.toString()
    }

    /**
     * This handler and each one below ignore their arguments and do nothing.
     */
    fun onKeyedExtras(bundle: Bundle, key: String) {
    }

    fun onKeyedMessage(bundle: Bundle, key: String) {
    }

    fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int, state: Int, bundle: Bundle) {
    }

    fun onSizeChanged(height: Int, width: Int, bundle: Bundle) {
    }

    fun onExtrasReady(bundle: Bundle) {
    }

    fun onExtrasUpdated(bundle: Bundle) {
    }

    fun onEventCode(code: Int, bundle: Bundle) {
    }

    fun onKeyedResult(bundle: Bundle, key: String) {
    }

    fun onUriResult(code: Int, uri: Uri, result: Boolean, bundle: Bundle) {
    }

    fun onExtrasReceived(bundle: Bundle) {
    }

    fun onExtrasCleared(bundle: Bundle) {
    }

}
