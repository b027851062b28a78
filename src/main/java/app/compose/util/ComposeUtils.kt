/*
 * Holds app-wide helpers in a companion object, while the class itself fills three interfaces by
 * passing camera profile queries to the platform and ignoring events. The Compose part works in a
 * fixed order: decorateEntries remembers two key sets, wraps each entry through decorateEntry, and
 * then hands the wrapped list to trackEntryKeys, which adds one disposable effect per entry key.
 * Both sets are shared by reference through every wrapper and effect callback. Other helpers pack
 * offsets, rewrite Compose changed flags, classify and describe JSON tokens, edit strings, and set
 * system bar contrast.
 */
package app.compose.util

import android.content.Context
import android.graphics.Color
import android.media.CamcorderProfile
import android.view.Window
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import app.analytics2.EventType
import util.CollectionUtils
import collections.FocusListener
import collections.IterableSizes
import com.jalrivia.elements.view.TextElement
import dagger.hilt.android.internal.Contexts
import effects.Effects
import entrypoints.EntryPoints
import events.EventSource
import identity.verification.compose.ItemCallback
import identity.verification.compose.ItemContent
import identity.verification.compose.ItemUpdateScope
import androidx.navigation3.runtime.NavEntry as KeyedValue
import io.bratavo.voi.payment.ui.add.card.jalrivia.CardFieldState
import json.CharByteTable
import listeners.BlurListener
import profiles.ProfileSource
import sdk.SdkEvent
import snapshots.RememberedState
import java.util.Locale
import java.util.RandomAccess

/**
 * Each interface method here either calls a platform static or does nothing, so subclasses can
 * override only what they need.
 */
open class ComposeUtils : ProfileSource, androidx.core.util.Consumer<SdkEvent>, EventSource {

    override fun accept(event: SdkEvent) {}

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    override fun createEvent(): SdkEvent {
        // Builds a new event with argument 0 on every call.
        return SdkEvent(0)
    }

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    // Ignores the event.
    open fun track(type: EventType, name: String, map: Map<*, *>?) {}

    companion object {

        /**
         * Nullable and writable from Java as a plain static field; nothing in this class assigns
         * it.
         */
        @JvmField
        var instance: ComposeUtils? = null

        // Packs x into the high and y into the low 32 bits, as an Offset stores them.
        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            // The mask on y is needed because toLong sign-extends a negative Int, which would fill
            // the high half and overwrite x; for x the extension is shifted out. Example:
            // packOffset(1f, -1f) gives 0x3F800000BF800000.
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        // Records each entry's key and attaches a disposable effect keyed on it.
        @OptIn(InternalComposeApi::class)
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun trackEntryKeys(
            entries: ArrayList<KeyedValue<*>>,
            keys: List<*>,
            seenKeys: MutableSet<Any?>,
            removedKeys: MutableSet<Any?>,
            composer: Composer,
            changed: Int,
        ) {
            val restartComposer = composer.startRestartGroup(-720826424)
            // Compose changed flags give each parameter three bits, starting at bit 1. A parameter
            // whose caller-supplied bits are empty is compared here and recorded as 4 (changed) or
            // 2 (same), shifted to its slot.
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.changed(entries)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.changed(keys)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.changed(seenKeys)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (restartComposer.changed(removedKeys)) 2048 else 1024
            }
            // 0x493 selects the force bit and the low bit of all four slots, so the body is
            // skipped only when each parameter reads "same" and nothing forces a rerun.
            if (restartComposer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                // Wrapping entries and keys in remembered states lets long-lived callbacks read
                // the latest lists without being rebuilt.
                val entriesState = RememberedState.rememberLatest(entries, restartComposer)
                val keysState = RememberedState.rememberLatest(keys, restartComposer)
                val size = entries.size
                for (index in 0 until size) {
                    val key = entries[index].contentKey
                    seenKeys.add(key)
                    val effectKeys = CollectionUtils.toList(entries)
                    // The callback is rebuilt when any captured input changes, so it never holds a
                    // stale key or set.
                    val invalid = restartComposer.changedInstance(entriesState) or restartComposer.changed(key) or
                        restartComposer.changed(seenKeys) or restartComposer.changed(removedKeys) or
                        restartComposer.changedInstance(keysState)
                    // rememberedValue returns the next slot in call order, so each loop pass reads
                    // the slot written by the same index on the last composition.
                    var effect = restartComposer.rememberedValue()
                    if (invalid || effect === Composer.Empty) {
                        val callback = ItemCallback(key, seenKeys, removedKeys, entriesState, keysState)
                        restartComposer.updateRememberedValue(callback)
                        effect = callback
                    }
                    // The effect is keyed on the entry key and the entry list, so it is disposed
                    // and rerun when either changes.
                    Effects.disposableEffect(key, effectKeys, effect as Function1<Any?, Any?>, restartComposer)
                }
            } else {
                // Skipping still consumes this group's slots, keeping later slot reads aligned.
                restartComposer.skipToGroupEnd()
            }
            // The update scope reruns this function with the same arguments when the group is
            // invalidated alone.
            restartComposer.endRestartGroup()?.updateScope(ItemUpdateScope(entries, keys, seenKeys, removedKeys, changed, 0))
        }

        @JvmStatic
        fun charToTokenClass(c: Char): Byte {
            // Characters below '~' are looked up by code in the table; '~' and every higher
            // character map to 0.
            if (c < '~') {
                return CharByteTable.charToToken[c.code]
            }
            return 0
        }

        @JvmStatic
        fun decorateEntry(
            entry: KeyedValue<*>,
            keys: List<*>,
            seenKeys: MutableSet<Any?>,
            removedKeys: MutableSet<Any?>,
            composer: Composer,
            changed: Int,
        ): KeyedValue<*> {
            composer.startReplaceGroup(-1239021605)
            // Reads keys through a remembered state so the item content sees the current list.
            val keysState = RememberedState.rememberLatest(keys, composer)
            val key = entry.contentKey
            // A movable group keyed on the content key keeps each entry's composition with its
            // entry when the list is reordered.
            composer.startMovableGroup(-993800456, key)
            // Builds a new entry from the original, replacing its content with ItemContent, which
            // shares both key sets with every other wrapper.
            @Suppress("UNCHECKED_CAST")
            val decorated = KeyedValue(
                entry as KeyedValue<Any>,
                composableLambda(
                    composer,
                    -1349345695,
                    true,
                    ItemContent(removedKeys, key, seenKeys, keysState, keys, entry),
                ) as @androidx.compose.runtime.Composable (Any) -> Unit,
            )
            composer.endMovableGroup()
            composer.endReplaceGroup()
            return decorated
        }

        @JvmStatic
        fun trimTrailingSlash(s: String): String {
            // Drops at most one slash: "a//" becomes "a/", and an empty string is returned as is.
            return if (s.lastOrNull() == '/') s.dropLast(1) else s
        }

        @JvmStatic
        fun <T> getServiceInstance(context: Context, klass: Class<T>): T {
            // Goes through the Application reached from the application context, so any Context of
            // the app resolves to the same component.
            return EntryPoints.castComponent(klass, Contexts.getApplication(context.applicationContext))
        }

        // True for a 4x4 identity matrix.
        @JvmStatic
        fun isIdentity(values: FloatArray): Boolean {
            // Arrays with fewer than 16 values are rejected before indexing; values past index 15
            // are ignored.
            if (values.size < 16) {
                return false
            }
            return values[0] == 1.0f && values[1] == 0.0f && values[2] == 0.0f && values[3] == 0.0f &&
                values[4] == 0.0f && values[5] == 1.0f && values[6] == 0.0f && values[7] == 0.0f &&
                values[8] == 0.0f && values[9] == 0.0f && values[10] == 1.0f && values[11] == 0.0f &&
                values[12] == 0.0f && values[13] == 0.0f && values[14] == 0.0f && values[15] == 1.0f
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun decorateEntries(
            entries: List<KeyedValue<*>>,
            keys: List<*>,
            composer: Composer,
            changed: Int,
        ): ArrayList<KeyedValue<*>> {
            // The two sets are read from consecutive slots, so swapping these two blocks would
            // hand each set's contents to the other on the next composition.
            var seen = composer.rememberedValue()
            if (seen === Composer.Empty) {
                seen = LinkedHashSet<Any?>()
                composer.updateRememberedValue(seen)
            }
            val seenKeys = seen as MutableSet<Any?>
            var removed = composer.rememberedValue()
            if (removed === Composer.Empty) {
                removed = LinkedHashSet<Any?>()
                composer.updateRememberedValue(removed)
            }
            val removedKeys = removed as MutableSet<Any?>
            composer.startReplaceGroup(110758886)
            val decorated: ArrayList<KeyedValue<*>>
            // Random-access lists are walked by index; other lists use their iterator, with a size
            // hint that falls back to 10.
            if (entries is RandomAccess) {
                decorated = ArrayList(entries.size)
                val size = entries.size
                for (index in 0 until size) {
                    // Masking with 0x70 keeps only bits 4 to 6, the flags of keys, which is the
                    // second parameter here and in the callee; the entries flags are dropped
                    // because a new list is passed on.
                    decorated.add(decorateEntry(entries[index], keys, seenKeys, removedKeys, composer, changed and 0x70))
                }
            } else {
                decorated = ArrayList(IterableSizes.sizeOrDefault(entries, 10))
                for (entry in entries) {
                    decorated.add(decorateEntry(entry, keys, seenKeys, removedKeys, composer, changed and 0x70))
                }
            }
            composer.endReplaceGroup()
            // Must run after all entries are wrapped, since it tracks the keys of the wrapped
            // list.
            trackEntryKeys(decorated, keys, seenKeys, removedKeys, composer, changed and 0x70)
            return decorated
        }

        // Remembers one state per element and wires it to the element's change, focus and blur events.
        @JvmStatic
        fun rememberCardFieldState(element: TextElement, composer: Composer): CardFieldState {
            composer.startReplaceGroup(-433748624)
            composer.startReplaceGroup(675167182)
            // A new element instance discards the remembered state, so listeners are attached only
            // once per element instance.
            val invalid = composer.changedInstance(element)
            val remembered = composer.rememberedValue()
            // The early return still ends both replace groups; leaving either open would unbalance
            // the composer.
            if (!invalid && remembered !== Composer.Empty) {
                val state = remembered as CardFieldState
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                return state
            }
            val state = CardFieldState()
            // All three listeners feed the same state object before it is stored, so the returned
            // state is already wired.
            element.addChangeEventListener(state::onChange)
            element.addFocusEventListener(FocusListener(state, 8))
            element.addBlurEventListener(BlurListener(state, 18))
            composer.updateRememberedValue(state)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            return state
        }

        @JvmStatic
        fun String.stripText(part: String): String {
            // Removes every occurrence of part, not just the first.
            return replace(part, "")
        }

        @JvmStatic
        fun replaceRepeatedly(times: Int, s: String, old: String, replacement: String): String {
            // Each call replaces all matches and recurses with one fewer pass. Example: times 2,
            // "aaaa", "aa" to "a" gives "aa" and then "a"; times 0 or below returns s unchanged.
            if (times > 0) {
                return replaceRepeatedly(times - 1, s.replace(old, replacement), old, replacement)
            }
            return s
        }

        @JvmStatic
        fun String.lowercaseEnglish(): String {
            // A fixed locale keeps results the same on every device, avoiding locale rules such as
            // the Turkish dotless i.
            return lowercase(Locale.ENGLISH)
        }

        @JvmStatic
        fun tokenDescription(token: Byte): String {
            // Values not listed, such as 0, 3 and 11 to 126, all fall through to "valid token".
            return when (token.toInt()) {
                1 -> "quotation mark '\"'"
                2 -> "string escape sequence '\\'"
                4 -> "comma ','"
                5 -> "colon ':'"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                10 -> "end of the input"
                127 -> "invalid token"
                else -> "valid token"
            }
        }

        // Moves each changed flag's low bit into its high bit where only the low one is set.
        @JvmStatic
        fun updateChangedFlags(flags: Int): Int {
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // Bits outside the two masks pass through unchanged. In each slot, a high bit alone
            // becomes the low bit, while a low bit alone or both bits stay as they are. Example: 4
            // gives 2, 2 gives 2 and 6 gives 6.
            return (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        /** The changed flags a caller passes on to a restarted composable: [updateChangedFlags]. */
        @JvmStatic
        fun interleaveBits(flags: Int): Int = updateChangedFlags(flags)

        /** The same as [interleaveBits], under the name other callers use. */
        @JvmStatic
        fun changedFlags(flags: Int): Int = updateChangedFlags(flags)

        // Text sizes and spacings in sp and em.
        @JvmStatic
        fun fromSpInt(value: Int): TextUnit = value.sp

        /**
         * Converts the Double to sp as is, with no rounding.
         */
        @JvmStatic
        fun fromSpDouble(value: Double): TextUnit = value.sp

        @JvmStatic
        fun fromEm(value: Double): TextUnit = value.em

        // Picks light or dark system bar content, whichever contrasts more with the given color.
        @JvmStatic
        fun updateSystemBarAppearance(window: Window, color: Int) {
            // Alpha is dropped, so contrast is measured against the opaque color.
            val opaque = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
            // Contrast ratios run from 1 to 21; for opaque white the white ratio is 1 and the
            // black ratio is 21.
            val whiteContrast = ColorUtils.calculateContrast(Color.WHITE, opaque)
            val blackContrast = ColorUtils.calculateContrast(Color.BLACK, opaque)
            val decorView = window.decorView
            val controller = WindowInsetsControllerCompat(window, decorView)
            // Light appearance means dark icons, chosen when black contrasts more; status and
            // navigation bars always get the same setting.
            controller.isAppearanceLightStatusBars = whiteContrast < blackContrast
            controller.isAppearanceLightNavigationBars = whiteContrast < blackContrast
        }
    }
}
