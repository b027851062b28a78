/*
 * Builds the Material 3 theme used by the SDK's Compose screens: a typography set and a color
 * scheme taken from the nested ThemeTypography and ThemeColors objects, plus a composable that
 * applies both and sets the window's status bar color. Most styles and colors are fixed values,
 * but headlineStyle, bodyStyle, primary and neutral are getters that call a resolve function on
 * every read. Each of those reads draws four seeds from an external counter, mixes them with two
 * integer keys, and lets IntPredicate.test choose between two private stored values.
 * ComposeTheme's own fields read these getters once, when the object first initializes, so the
 * choice is then fixed for the process.
 */
package com.telrofen.welcome_sdk.commons.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.Y_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.GeolocationUnavailableException
import com.telrofen.welcome_sdk.ui.id_capture.di.IdCaptureAnalyticsFactory
import mixer.IntMixer
import predicate.IntPredicate

object ComposeTheme {

    /**
     * Several Material slots share one style: headlineSmall and titleMedium both get the 18 sp
     * regular style, headlineLarge gets the resolved headlineStyle, and bodyLarge and labelLarge
     * both get the resolved bodyStyle, so changing one ThemeTypography value changes every slot
     * mapped to it.
     */
    private val typography = Typography(
        headlineLarge = ThemeTypography.headlineStyle,
        headlineMedium = ThemeTypography.headlineMedium,
        headlineSmall = ThemeTypography.titleMedium,
        titleLarge = ThemeTypography.headlineMedium,
        titleMedium = ThemeTypography.titleMedium,
        titleSmall = ThemeTypography.bodyMedium,
        bodyLarge = ThemeTypography.bodyStyle,
        bodyMedium = ThemeTypography.bodySmall,
        bodySmall = ThemeTypography.labelSmall,
        labelLarge = ThemeTypography.bodyStyle,
        labelMedium = ThemeTypography.bodySmall,
        labelSmall = ThemeTypography.labelSmall
    )

    /**
     * ThemeColors.primary is read four times here and consumes four seeds per read, so the four
     * roles can resolve to different colors.
     */
    val colorScheme: ColorScheme = Y_2.e(
        primary = ThemeColors.primary,
        secondary = ThemeColors.primary,
        tertiary = ThemeColors.primary,
        onSurface = ThemeColors.primary,
        surfaceVariant = ThemeColors.white
    )

    @Composable
    fun Theme(
        content: @Composable () -> Unit
    ) {
        // In edit mode (layout preview) the window step is skipped, because the preview's view
        // context is not an Activity window to modify.
        val view = LocalView.current
        if (!view.isInEditMode) SideEffect {
            // Requires the view's context to be an Activity; with any other context the cast
            // throws at run time.
            val window = (view.context as Activity).window
            // SideEffect runs after every successful composition, so the status bar color is
            // reapplied on each recomposition.
            window.statusBarColor = colorScheme.t().toArgb()
            WindowCompat.getInsetsController(window, view).d(false)
        }
        // Content is always wrapped, including in edit mode, so previews use the same scheme and
        // typography.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            content = content
        )
    }

    object ThemeTypography {

        /**
         * Each family holds one bundled font resource, and the styles below combine it with their
         * own weight.
         */
        private val bookFamily = FontFamily(
            Font(R.font.onboard_sdk_circular_std_book, weight = FontWeight.j)
        )
        private val boldFamily = FontFamily(
            Font(R.font.onboard_sdk_circular_std_bold, weight = FontWeight.m)
        )

        private val regularStyle = TextStyle.Default.copy(
            color = ThemeColors.text,
            fontFamily = bookFamily,
            fontWeight = FontWeight.b
        )

        private val boldStyle = TextStyle.Default.copy(
            color = ThemeColors.text,
            fontFamily = boldFamily,
            fontWeight = FontWeight.e
        )

        /**
         * displayLarge and bodyLarge are private and are reached only through resolve, which
         * returns one of them.
         */
        private val displayLarge = boldStyle.copy(fontSize = 36.sp)
        val headlineMedium = boldStyle.copy(fontSize = 25.sp)
        val headlineSmall = boldStyle.copy(fontSize = 20.sp)
        val titleLarge = regularStyle.copy(fontSize = 20.sp)
        val titleMedium = regularStyle.copy(fontSize = 18.sp)
        val titleSmall = boldStyle.copy(fontSize = 16.sp)
        private val bodyLarge = regularStyle.copy(fontSize = 16.sp)
        val bodyMedium = regularStyle.copy(fontSize = 14.sp)
        val bodySmall = regularStyle.copy(fontSize = 13.sp)
        val labelSmall = regularStyle.copy(fontSize = 11.sp)
        val labelLarge = boldStyle.copy(fontSize = 16.sp)

        init {
            // Styles that are built but never referenced
            TextStyle.Default.copy(color = ThemeColors.text, fontFamily = boldFamily, fontWeight = FontWeight.e)
            TextStyle.Default.copy(color = ThemeColors.text, fontFamily = boldFamily, fontWeight = FontWeight.e)
            boldStyle.copy(fontSize = 40.sp)
            regularStyle.copy(fontSize = 15.sp)
            regularStyle.copy(fontSize = 20.sp)
            regularStyle.copy(fontSize = 12.sp)
            boldStyle.copy(fontSize = 18.sp)
            boldStyle.copy(fontSize = 12.sp)
        }

        /**
         * Arguments are evaluated in order, so the first three draws fill seed3, seed2 and seed4,
         * and a fourth draw becomes seed1. Every read therefore advances the seed source by four,
         * and the cast assumes resolve returns a TextStyle.
         */
        val headlineStyle: TextStyle
            get() {
                val seed3 = GeolocationUnavailableException.nextSeed()
                val seed2 = GeolocationUnavailableException.nextSeed()
                val seed4 = GeolocationUnavailableException.nextSeed()
                return resolve(
                    emptyArray<Any?>(), 58749203, -58749203,
                    GeolocationUnavailableException.nextSeed(), seed2, seed3, seed4
                ) as TextStyle
            }

        /**
         * Same draw pattern as headlineStyle, with a different key pair, so four more seeds are
         * consumed on each read.
         */
        val bodyStyle: TextStyle
            get() {
                val seed3 = GeolocationUnavailableException.nextSeed()
                val seed2 = GeolocationUnavailableException.nextSeed()
                val seed4 = GeolocationUnavailableException.nextSeed()
                return resolve(
                    emptyArray<Any?>(), 1811680174, -1811680173,
                    GeolocationUnavailableException.nextSeed(), seed2, seed3, seed4
                ) as TextStyle
            }

        // Picks one of two styles through an opaque integer predicate.
        fun resolve(
            args: Array<Any?>,
            key: Int,
            keyComplement: Int,
            seed1: Int,
            seed2: Int,
            seed3: Int,
            seed4: Int
        ): Any {
            // The three mix values are built only from bitwise combinations of key, keyComplement
            // and seed3, and they feed the linear terms passed to the predicate.
            val invComplement = keyComplement.inv()
            val invKey = key.inv()
            val mixA = (invComplement or invKey or seed3).inv() or (keyComplement or key or seed3).inv()
            val invSeed = seed3.inv()
            val mixB = (invKey or keyComplement).inv() or (invKey or invSeed).inv()
            val mixC = (seed3 or key).inv() or (invComplement or invSeed).inv()
            // IntMixer.mix combines seed1 and a constant with a sum over seed4, keyComplement, key
            // and seed2. Its result is the first predicate argument and also a term in the last
            // one, and all of this arithmetic wraps on Int overflow.
            val mixed = IntMixer.mix(seed1, 483938512, -564018846 * seed4 + (keyComplement + key + seed2))
            // Any predicate result other than 1 selects displayLarge (36 sp bold), and exactly 1
            // selects bodyLarge (16 sp regular).
            return if (IntPredicate.test(
                    mixed,
                    1868693504,
                    seed1 * 1098359728 + (seed4 * 578355822 + (seed2 * 1456093799 +
                        (mixC * 877 + (mixB * -1754 + (mixA * -877 + (key * 1456095553 +
                        (keyComplement * 1456092922 - 824780772))))))),
                    2110914560,
                    -1135738880 * mixed + (452984832 * seed1 + (1390411776 * seed4 + (477102080 * seed2 +
                        (-996813045 * mixC + (1993626090 * mixB + (996813045 * mixA + (-1516524009 * key +
                        (1473915126 * keyComplement + 752877568))))))))
                ) != 1
            ) displayLargeStyle(args) else bodyLargeStyle(args)
        }

        /**
         * Both branch helpers ignore args and return the stored style as Any, which the callers
         * then cast back.
         */
        private fun displayLargeStyle(args: Array<Any?>): Any = displayLarge

        private fun bodyLargeStyle(args: Array<Any?>): Any = bodyLarge
    }

    object ThemeColors {

        /**
         * Colors are ARGB hex literals; the leading 0xFF means fully opaque.
         */
        val white = Color(0xFFFFFFFF)
        val blue = Color(0xFF00B2FD)
        val text = Color(0xFF20263D)

        /**
         * black and silver are private and are returned only by resolve.
         */
        private val black = Color(0xFF000000)

        val gray = Color(0xFF636670)
        val mediumGray = Color(0xFF979797)
        private val silver = Color(0xFFBCBCBC)
        val lightGray = Color(0xFFE9E9EB)
        val red = Color(0xFFFF5C6F)
        val green = Color(0xFF0CD5A2)

        init {
            // Palette entries that are built but never referenced
            Color(0x80FFFFFF)
            Color(0xFF2266D8)
            Color(0xFF6758F3)
            Color(0xFF2F2D51)
            Color(0x80000000)
            Color(0x80000000)
            Color(0x80000000)
            Color(0xFFDFE3FA)
            Color(0xFFF9FAFF)
            Color(0xFFF3AB3C)
            Color(0x800CD5A2)
        }

        /**
         * In this resolve the parameter order is key, seed1, keyComplement, seed2, seed3, seed4,
         * which differs from ThemeTypography.resolve. Here the first local draw is seed1 and the
         * fourth draw is seed2.
         */
        val primary: Color
            get() {
                val seed1 = IdCaptureAnalyticsFactory.nextSeed()
                val seed3 = IdCaptureAnalyticsFactory.nextSeed()
                val seed4 = IdCaptureAnalyticsFactory.nextSeed()
                return resolve(
                    emptyArray<Any?>(), -1925552661, seed1, 1925552662,
                    IdCaptureAnalyticsFactory.nextSeed(), seed3, seed4
                ) as Color
            }

        /**
         * Same pattern as primary, with a different key pair, and four seeds are drawn from
         * IdCaptureAnalyticsFactory on each read.
         */
        val neutral: Color
            get() {
                val seed1 = IdCaptureAnalyticsFactory.nextSeed()
                val seed3 = IdCaptureAnalyticsFactory.nextSeed()
                val seed4 = IdCaptureAnalyticsFactory.nextSeed()
                return resolve(
                    emptyArray<Any?>(), 246234482, seed1, -246234482,
                    IdCaptureAnalyticsFactory.nextSeed(), seed3, seed4
                ) as Color
            }

        // Picks one of two colors through an opaque integer predicate.
        fun resolve(
            args: Array<Any?>,
            key: Int,
            seed1: Int,
            keyComplement: Int,
            seed2: Int,
            seed3: Int,
            seed4: Int
        ): Any {
            // keyMask is kept as a value because it is used both in mixA and as its own weighted
            // term in the predicate arguments.
            val invComplement = keyComplement.inv()
            val keyMask = invComplement or key
            val mixA = keyMask.inv() or (invComplement or seed1).inv()
            val mixB = (seed1.inv() or (invComplement or key.inv())).inv() or (keyComplement or key).inv()
            // Mixes seed2 and a constant with a sum over seed4, keyComplement, key and seed3, and
            // all of this arithmetic wraps on Int overflow.
            val mixed = IntMixer.mix(seed2, 162607451, -540997959 * seed4 + (keyComplement + key + seed3))
            // Any predicate result other than 1 returns silver (0xFFBCBCBC), and exactly 1 returns
            // black (0xFF000000).
            return if (IntPredicate.test(
                    mixed,
                    159186944,
                    seed2 * -2026639707 + (seed4 * -329950905 + (seed3 * 228155391 +
                        (mixB * 274 + (keyMask * -274 + (mixA * 274 + (key * 228155665 +
                        (keyComplement * 228155117 + 240245784))))))),
                    -1451425792,
                    377683968 * mixed + (483393536 * seed2 + (-672137216 * seed4 + (-1620049920 * seed3 +
                        (-1007206674 * mixB + (1007206674 * keyMask + (mixA * -1007206674 + (1667710703 * key +
                        (-612843245 * keyComplement + 1723858944))))))))
                ) != 1
            ) silverValue(args) else blackValue(args)
        }

        /**
         * args is ignored, and the stored Color is returned as Any for the getter to cast.
         */
        private fun silverValue(args: Array<Any?>): Any = silver

        private fun blackValue(args: Array<Any?>): Any = black
    }
}
