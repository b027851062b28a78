/*
 * Supplies the SDK's color scheme, palette, text styles, UX config and component styles to
 * composables through static composition locals, and IncodeTheme's accessors read them back. The
 * invoke function, also reachable as Theme, resolves a display mode, builds a light or dark scheme
 * from the configured palette and derives components and text styles from it. It then provides all
 * five locals and wraps the content in a MaterialTheme built from them. Outside it, the accessors
 * get each local's default, which is built on the light scheme over a default palette.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.IncodeUXConfig

/** What IncodeTheme provides to the screens under it; outside one, the light defaults. */
val LocalIncodeColorScheme = staticCompositionLocalOf<IncodeColorScheme> { IncodeColorSchemeLight(IncodeColorPalette()) }
val LocalIncodeColorPalette = staticCompositionLocalOf { IncodeColorPalette() }
val LocalIncodeTextStyles = staticCompositionLocalOf {
    IncodeTextStyles.create(IncodeThemeConfig(), IncodeColorSchemeLight(IncodeColorPalette()))
}
/**
 * This default comes from an unconfigured builder and is used when no IncodeTheme encloses the
 * caller.
 */
val LocalIncodeUXConfig = staticCompositionLocalOf { IncodeUXConfig.Builder().build() }
/**
 * The default components are built from both a light and a dark scheme over the default palette.
 */
val LocalIncodeComponents = staticCompositionLocalOf {
    IncodeComponents.fromColorScheme(IncodeColorSchemeLight(IncodeColorPalette()), IncodeColorSchemeDark(IncodeColorPalette()))
}

@Composable
fun getColorScheme(): IncodeColorScheme = IncodeTheme.color()

@Composable
fun getTypography(): IncodeTextStyles = IncodeTheme.typography()

object IncodeTheme {
    // Counters that drive the parity checks below.
    private var flowSeed: Int = 1
    private var flowCounter: Int = 0
    private var flowIndex: Int = 1
    // Computed once when the object is created: (1 + 97) % 128 = 98.
    private var flowOffset: Int = (flowSeed + 97) % 128

    @JvmStatic
    @Composable
    fun color(): IncodeColorScheme {
        // The counter write does not affect the result, which is always the provided scheme.
        flowIndex = (flowCounter + 95) % 128
        return LocalIncodeColorScheme.current
    }

    @JvmStatic
    @Composable
    fun components(): IncodeComponents {
        // With flowIndex 1 the step is 36, which is even, so the local is read. An odd step throws
        // before the read.
        val step = flowIndex + 35
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val components = LocalIncodeComponents.current
        flowCounter = (flowIndex + 93) % 128
        return components
    }

    @JvmStatic
    @Composable
    fun palette(): IncodeColorPalette {
        return LocalIncodeColorPalette.current
    }

    // The forms the screens read the theme in.
    val colorScheme: IncodeColorScheme @Composable get() = color()

    @Composable
    fun colorScheme(): IncodeColorScheme = color()

    val colorPalette: IncodeColorPalette @Composable get() = palette()

    @Composable
    fun colorPalette(): IncodeColorPalette = palette()

    val typography: IncodeTextStyles @Composable get() = typography()

    val colors: IncodeColorScheme @Composable get() = color()

    // Reads the local directly and skips the counter check that components() performs.
    val components: IncodeComponents @Composable get() = LocalIncodeComponents.current

    @JvmStatic
    @Composable
    fun typography(): IncodeTextStyles {
        flowIndex = (flowCounter + 63) % 128
        return LocalIncodeTextStyles.current
    }

    @JvmStatic
    @Composable
    fun isDarkMode(): Boolean {
        // With flowIndex 1, step is 18, which passes. The call to color() then sets flowIndex to
        // 113, so nextStep is 200, which passes too. The answer depends on the scheme's class, so
        // any scheme that is not IncodeColorSchemeDark counts as light.
        val step = flowIndex + 17
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val isDark = color() is IncodeColorSchemeDark
        val nextStep = flowIndex + 87
        flowCounter = nextStep % 128
        if (nextStep % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return isDark
    }

    @Composable
    fun Theme(displayMode: DisplayMode? = null, content: @Composable () -> Unit) = invoke(displayMode, content)

    @Composable
    operator fun invoke(displayMode: DisplayMode? = null, content: @Composable () -> Unit) {
        val mode = displayMode
        // The SDK instance is only requested when it is initialized, so this theme also works
        // before initialization and then falls back to default config.
        val instance = if (IncodeWelcome.isInitialized()) {
            IncodeWelcome.getInstance()
        } else {
            null
        }
        val themeConfig: IncodeThemeConfig? = if (instance != null) {
            flowIndex = (flowCounter + 25) % 128
            instance.incodeThemeConfig
        } else {
            null
        }
        // The mode is chosen in this order: the explicit argument, then the config's displayMode,
        // then LIGHT.
        var displayMode: DisplayMode? = if (mode == null) {
            if (themeConfig != null) {
                val step = flowCounter + 53
                flowIndex = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                themeConfig.displayMode
            } else {
                null
            }
        } else {
            mode
        }
        if (displayMode == null) {
            flowCounter = (flowIndex + 51) % 128
        } else if (displayMode == DisplayMode.SYSTEM) {
            // SYSTEM is replaced here by LIGHT or DARK, depending on the device's dark-theme
            // setting.
            displayMode = if (isSystemInDarkTheme()) {
                DisplayMode.DARK
            } else {
                DisplayMode.LIGHT
            }
        }
        if (displayMode == null) {
            displayMode = DisplayMode.LIGHT
        }
        val config = themeConfig ?: IncodeThemeConfig()
        val colorPalette = config.colorPalette
        // Every mode other than LIGHT, including DARK, gets the dark scheme.
        val scheme: IncodeColorScheme = if (displayMode == DisplayMode.LIGHT) {
            IncodeColorSchemeLight(colorPalette)
        } else {
            IncodeColorSchemeDark(colorPalette)
        }
        // Components need both variants, so the variant that was not chosen is built fresh from
        // the same palette.
        val light = scheme as? IncodeColorSchemeLight ?: IncodeColorSchemeLight(colorPalette)
        var dark: IncodeColorSchemeDark? = null
        if (scheme is IncodeColorSchemeDark) {
            val step = flowCounter + 123
            flowIndex = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            dark = scheme
        } else {
            flowCounter = (flowIndex + 117) % 128
        }
        // The result of fromColorScheme is passed through mergeWithUserDefinedValuesIfAny together
        // with config.components.
        val components = IncodeComponents.fromColorScheme(light, dark ?: IncodeColorSchemeDark(colorPalette))
            .mergeWithUserDefinedValuesIfAny(config.components)
        // Without an instance, or without an internal config, a default-built UX config is used.
        val uxConfig: IncodeUXConfig = instance?.internalConfig?.uxConfig()
            ?: IncodeUXConfig.Builder().build()
        CompositionLocalProvider(
            LocalIncodeColorScheme provides scheme,
            LocalIncodeColorPalette provides config.colorPalette,
            LocalIncodeTextStyles provides IncodeTextStyles.Factory.create(config, scheme),
            LocalIncodeUXConfig provides uxConfig,
            LocalIncodeComponents provides components
        ) {
            // These reads happen inside the provider, so MaterialTheme gets the scheme and text
            // styles just provided rather than the outer defaults.
            val colorScheme = LocalIncodeColorScheme.current.toMaterial()
            val typography = LocalIncodeTextStyles.current.toTypography()
            MaterialTheme(colorScheme = colorScheme, typography = typography, content = content)
        }
    }
}
