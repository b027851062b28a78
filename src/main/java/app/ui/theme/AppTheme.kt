/*
 * Holds the design tokens as fixed values on one object and wraps screens in a theme that supplies
 * some of them. Each token group is a nested class created once as a property, so callers read
 * paths such as colors.content.body.primary. The functions colors(), dimens(), dimensions(),
 * spacing() and typography() hand back those same instances. The token values are constants: only
 * the material palette chosen in invoke follows dark mode, and no token below reads the mode. Many
 * paths repeat one literal; each is its own copy, so changing a value means changing every path
 * that carries it.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme2.TypographyDefaults

/**
 * The design system's theme: colour, typography and spacing tokens, and the composable that
 * provides them ([invoke]). The screens of several app versions name the same tokens under
 * different groupings; each grouping below is one of those, kept so every screen resolves.
 */
object AppTheme {

    /** Typography read through a composition local; [invoke] provides the app's styles. */
    val LocalTheme: ProvidableCompositionLocal<app.ui.theme2.VoiTypography> = staticCompositionLocalOf { TypographyDefaults.styles }

    /** Same local as [LocalTheme], under the name other screens read it by. */
    val LocalTypography: ProvidableCompositionLocal<app.ui.theme2.VoiTypography> get() = LocalTheme

    /** Content colour local, provided by [invoke]. */
    val localColor: ProvidableCompositionLocal<Color> get() = LocalContentColor as ProvidableCompositionLocal<Color>

    /**
     * Loose tokens at the object's top level, beside the groups. disabledAlpha is a plain 0.4
     * literal and is not read from the material content alphas as disabledContentAlpha is, so the
     * two are kept apart and may hold different values.
     */
    val size8: Dp = 8.dp
    val disabledAlpha: Float = 0.4f
    val size10: Dp = 10.dp
    /**
     * size25 holds the same 25 dp as AppShapes.roundedCorner25, but as a separate literal, so
     * changing one leaves the other as it was.
     */
    val size25: Dp = 25.dp

    /**
     * Wraps [content] in the theme: dark or light material colours ([darkTheme] null follows the
     * system), the app typography in [LocalTheme], and [contentColor] (or the primary body colour)
     * as the content colour.
     */
    @Composable
    operator fun invoke(
        darkTheme: Boolean? = null,
        contentColor: Color? = null,
        content: @Composable () -> Unit,
    ) {
        // An explicit true or false wins, and the system setting is only queried when the caller
        // passes null.
        val dark = darkTheme ?: isSystemInDarkTheme()
        // darkColors() and lightColors() are called with no arguments, so they give the library's
        // default palettes. The dark switch changes only what MaterialTheme.colors returns; none
        // of the AppTheme tokens below change with it.
        MaterialTheme(colors = if (dark) darkColors() else lightColors()) {
            // The MaterialTheme content lambda has no receiver, so `colors` below resolves to
            // AppTheme.colors, the token tree, and not to the material palette. The default
            // content colour is therefore the same 0xFF1C1C1C token in dark and light mode. It is
            // provided inside MaterialTheme so that the content sees both the material colours and
            // these locals.
            CompositionLocalProvider(
                LocalTheme provides TypographyDefaults.styles,
                LocalContentColor provides (contentColor ?: colors.content.body.primary),
                content = content,
            )
        }
    }

    /**
     * A small style group that some screens read under this path. Its disclaimer and h2 carry the
     * same sizes, line heights and weights as typography.disclaimer and typography.h2, but they
     * are separate TextStyle instances, so an edit must be made in both places to keep them equal.
     */
    val VoiTypography: VoiTypographyGroup = VoiTypographyGroup()
    class VoiTypographyGroup {
        val disclaimer: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Normal)
        val h2: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
    }
    /**
     * Both primaries here repeat the 0xFF1C1C1C literal that colors.content.body.primary carries,
     * and so does most other primary content in the tree. They are reached through their own path
     * and are not linked to that token.
     */
    val appColors: AppColorsGroup = AppColorsGroup()
    class AppColorsGroup {
        val content: AppColorsContentGroup = AppColorsContentGroup()
        class AppColorsContentGroup {
            val primary: Color = Color(0xFF1C1C1C)
        }
        val icon: AppColorsIconGroup = AppColorsIconGroup()
        class AppColorsIconGroup {
            val primary: Color = Color(0xFF1C1C1C)
        }
    }
    /**
     * The colour tree most screens read, and the one invoke takes its default content colour from.
     * Each Color is an ARGB long whose top byte is alpha. Nearly every token repeats one of a few
     * literals, for example 0xFFFFFFFF for most surfaces and 0xFF1C1C1C for most primary content,
     * so a path names where a colour is used, while the value is shared only by copying.
     */
    val colors: ColorsGroup = ColorsGroup()
    class ColorsGroup {
        val background: ColorsBackgroundGroup = ColorsBackgroundGroup()
        class ColorsBackgroundGroup {
            val neutral: ColorsBackgroundNeutralGroup = ColorsBackgroundNeutralGroup()
            class ColorsBackgroundNeutralGroup {
                val secondary: ColorsBackgroundNeutralSecondaryGroup = ColorsBackgroundNeutralSecondaryGroup()
                class ColorsBackgroundNeutralSecondaryGroup {
                    // The same 0xFFF2F2F2 literal as background.input.primary,
                    // background.tertiary.color, fill.neutral.soft.enabled and
                    // fill.neutral.subtle.muted.
                    val base: Color = Color(0xFFF2F2F2)
                }
            }
            // 0xFFF46C63 is repeated as a separate literal in the border accent, content accent,
            // brand, highlight and icon accent tokens, in fill accent, in surface.brand and in the
            // palette brand and accent tokens.
            val brand: ColorsBackgroundBrandGroup = ColorsBackgroundBrandGroup()
            class ColorsBackgroundBrandGroup {
                val color: Color = Color(0xFFF46C63)
            }
            val card: ColorsBackgroundCardGroup = ColorsBackgroundCardGroup()
            class ColorsBackgroundCardGroup {
                val color: Color = Color(0xFFFFFFFF)
            }
            val input: ColorsBackgroundInputGroup = ColorsBackgroundInputGroup()
            class ColorsBackgroundInputGroup {
                val primary: Color = Color(0xFFF2F2F2)
            }
            val primary: ColorsBackgroundPrimaryGroup = ColorsBackgroundPrimaryGroup()
            class ColorsBackgroundPrimaryGroup {
                val color: Color = Color(0xFFFFFFFF)
            }
            // base and color hold one value under two names, so either path draws the same screen
            // background.
            val screen: ColorsBackgroundScreenGroup = ColorsBackgroundScreenGroup()
            class ColorsBackgroundScreenGroup {
                val base: Color = Color(0xFFFFFFFF)
                val color: Color = Color(0xFFFFFFFF)
            }
            val page: ColorsBackgroundPageGroup = ColorsBackgroundPageGroup()
            class ColorsBackgroundPageGroup {
                val primary: Color = Color(0xFFFFFFFF)
            }
            // normal, color and primary hold the same literal, so a screen that changes which of
            // the three it reads draws no differently.
            val surface: ColorsBackgroundSurfaceGroup = ColorsBackgroundSurfaceGroup()
            class ColorsBackgroundSurfaceGroup {
                val normal: Color = Color(0xFFFFFFFF)
                val color: Color = Color(0xFFFFFFFF)
                val primary: Color = Color(0xFFFFFFFF)
            }
            val tertiary: ColorsBackgroundTertiaryGroup = ColorsBackgroundTertiaryGroup()
            class ColorsBackgroundTertiaryGroup {
                val color: Color = Color(0xFFF2F2F2)
            }
        }
        // A flat Color placed among nested groups. It holds the same literal as the primary
        // content tokens.
        val backgroundInteractive: Color = Color(0xFF1C1C1C)
        val base: ColorsBaseGroup = ColorsBaseGroup()
        class ColorsBaseGroup {
            val card: ColorsBaseCardGroup = ColorsBaseCardGroup()
            class ColorsBaseCardGroup {
                val background: Color = Color(0xFFFFFFFF)
                val content: Color = Color(0xFF1C1C1C)
            }
            val content: ColorsBaseContentGroup = ColorsBaseContentGroup()
            class ColorsBaseContentGroup {
                val primary: Color = Color(0xFF1C1C1C)
            }
        }
        // The 0xFF6B6B6B here is the value that content.body.secondary, the text secondary tokens
        // and the other secondary colours repeat.
        val body: ColorsBodyGroup = ColorsBodyGroup()
        class ColorsBodyGroup {
            val secondary: Color = Color(0xFF6B6B6B)
        }
        // Border tokens. alert.error.primary carries the same 0xFFD93A3A as content.alert.error,
        // content.state.error and stroke.state.error.value. The divider, neutral subtle and field
        // idle tokens all share 0xFFE0E0E0.
        val border: ColorsBorderGroup = ColorsBorderGroup()
        class ColorsBorderGroup {
            val accent: ColorsBorderAccentGroup = ColorsBorderAccentGroup()
            class ColorsBorderAccentGroup {
                val regular: ColorsBorderAccentRegularGroup = ColorsBorderAccentRegularGroup()
                class ColorsBorderAccentRegularGroup {
                    val base: Color = Color(0xFFF46C63)
                }
            }
            val alert: ColorsBorderAlertGroup = ColorsBorderAlertGroup()
            class ColorsBorderAlertGroup {
                val error: ColorsBorderAlertErrorGroup = ColorsBorderAlertErrorGroup()
                class ColorsBorderAlertErrorGroup {
                    val primary: Color = Color(0xFFD93A3A)
                }
            }
            val divider: ColorsBorderDividerGroup = ColorsBorderDividerGroup()
            class ColorsBorderDividerGroup {
                val default: ColorsBorderDividerDefaultGroup = ColorsBorderDividerDefaultGroup()
                class ColorsBorderDividerDefaultGroup {
                    val color: Color = Color(0xFFE0E0E0)
                }
                val subtle: ColorsBorderDividerSubtleGroup = ColorsBorderDividerSubtleGroup()
                class ColorsBorderDividerSubtleGroup {
                    val color: Color = Color(0xFFE0E0E0)
                }
                val base: ColorsBorderDividerBaseGroup = ColorsBorderDividerBaseGroup()
                class ColorsBorderDividerBaseGroup {
                    val enabled: Color = Color(0xFFE0E0E0)
                }
            }
            val neutral: ColorsBorderNeutralGroup = ColorsBorderNeutralGroup()
            class ColorsBorderNeutralGroup {
                val subtle: ColorsBorderNeutralSubtleGroup = ColorsBorderNeutralSubtleGroup()
                class ColorsBorderNeutralSubtleGroup {
                    val primary: Color = Color(0xFFE0E0E0)
                }
            }
            val field: ColorsBorderFieldGroup = ColorsBorderFieldGroup()
            class ColorsBorderFieldGroup {
                // Field borders: active takes the dark content literal and idle the light divider
                // literal, which is what lets a focused field stand out from an idle one.
                val active: ColorsBorderFieldActiveGroup = ColorsBorderFieldActiveGroup()
                class ColorsBorderFieldActiveGroup {
                    val primary: Color = Color(0xFF1C1C1C)
                }
                val idle: ColorsBorderFieldIdleGroup = ColorsBorderFieldIdleGroup()
                class ColorsBorderFieldIdleGroup {
                    val primary: Color = Color(0xFFE0E0E0)
                }
            }
            // A flat Color inside a group whose other members are nested. border.focus is read
            // directly, while field.active.primary, which holds the same value, sits two levels
            // deeper.
            val focus: Color = Color(0xFF1C1C1C)
        }
        val container: ColorsContainerGroup = ColorsContainerGroup()
        class ColorsContainerGroup {
            val card: ColorsContainerCardGroup = ColorsContainerCardGroup()
            class ColorsContainerCardGroup {
                val background: Color = Color(0xFFFFFFFF)
            }
            // The 0x80 alpha byte makes this black partly transparent. surface.overlay.enabled and
            // surface.backdrop.enabled carry the same value.
            val overlay: Color = Color(0x80000000)
        }
        val content: ColorsContentGroup = ColorsContentGroup()
        class ColorsContentGroup {
            // placeholder shares 0xFF9E9E9E with body.tertiary, secondary.muted and subtle,
            // tertiary.color, heading.tertiary and text.disabled.
            val placeholder: Color = Color(0xFF9E9E9E)
            val accent: ColorsContentAccentGroup = ColorsContentAccentGroup()
            class ColorsContentAccentGroup {
                val subtle: Color = Color(0xFFF46C63)
                val strong: Color = Color(0xFFF46C63)
            }
            val alert: ColorsContentAlertGroup = ColorsContentAlertGroup()
            class ColorsContentAlertGroup {
                val error: Color = Color(0xFFD93A3A)
                // success is the only token in the tree that holds 0xFF2E9E5B.
                val success: Color = Color(0xFF2E9E5B)
            }
            val body: ColorsContentBodyGroup = ColorsContentBodyGroup()
            class ColorsContentBodyGroup {
                val background: Color = Color(0xFFFFFFFF)
                val base: Color = Color(0xFF1C1C1C)
                val primary: Color = Color(0xFF1C1C1C)
                val secondary: Color = Color(0xFF6B6B6B)
                val tertiary: Color = Color(0xFF9E9E9E)
            }
            val brand: ColorsContentBrandGroup = ColorsContentBrandGroup()
            class ColorsContentBrandGroup {
                val primary: Color = Color(0xFFF46C63)
            }
            val decorative: ColorsContentDecorativeGroup = ColorsContentDecorativeGroup()
            class ColorsContentDecorativeGroup {
                val white: Color = Color(0xFFFFFFFF)
            }
            // content.disabled is 0xFFBDBDBD, the same as controls.listItem.disabled.content.
            // text.disabled uses 0xFF9E9E9E instead, so disabled text and other disabled content
            // draw in different colours.
            val disabled: Color = Color(0xFFBDBDBD)
            val title: ColorsContentTitleGroup = ColorsContentTitleGroup()
            class ColorsContentTitleGroup {
                val primary: Color = Color(0xFF1C1C1C)
            }
            val heading: ColorsContentHeadingGroup = ColorsContentHeadingGroup()
            class ColorsContentHeadingGroup {
                val primary: Color = Color(0xFF1C1C1C)
                val tertiary: Color = Color(0xFF9E9E9E)
            }
            val highlight: ColorsContentHighlightGroup = ColorsContentHighlightGroup()
            class ColorsContentHighlightGroup {
                val color: Color = Color(0xFFF46C63)
            }
            // active and inactive hold the same literal, so swapping one for the other does not
            // change how an icon draws. Only accent and secondary differ from the rest of the
            // group.
            val icon: ColorsContentIconGroup = ColorsContentIconGroup()
            class ColorsContentIconGroup {
                val accent: Color = Color(0xFFF46C63)
                val active: Color = Color(0xFF1C1C1C)
                val inactive: Color = Color(0xFF1C1C1C)
                val primary: Color = Color(0xFF1C1C1C)
                val secondary: Color = Color(0xFF6B6B6B)
                val tint: Color = Color(0xFF1C1C1C)
            }
            val label: ColorsContentLabelGroup = ColorsContentLabelGroup()
            class ColorsContentLabelGroup {
                val secondary: Color = Color(0xFF6B6B6B)
            }
            val neutral: ColorsContentNeutralGroup = ColorsContentNeutralGroup()
            class ColorsContentNeutralGroup {
                val secondary: Color = Color(0xFF6B6B6B)
            }
            // base, color and regular are three names for one value.
            val primary: ColorsContentPrimaryGroup = ColorsContentPrimaryGroup()
            class ColorsContentPrimaryGroup {
                val base: Color = Color(0xFF1C1C1C)
                val color: Color = Color(0xFF1C1C1C)
                val regular: Color = Color(0xFF1C1C1C)
            }
            // color, main and base hold 0xFF6B6B6B, while muted and subtle hold the lighter
            // 0xFF9E9E9E.
            val secondary: ColorsContentSecondaryGroup = ColorsContentSecondaryGroup()
            class ColorsContentSecondaryGroup {
                val color: Color = Color(0xFF6B6B6B)
                val main: Color = Color(0xFF6B6B6B)
                val base: Color = Color(0xFF6B6B6B)
                val muted: Color = Color(0xFF9E9E9E)
                val subtle: Color = Color(0xFF9E9E9E)
            }
            val state: ColorsContentStateGroup = ColorsContentStateGroup()
            class ColorsContentStateGroup {
                val error: Color = Color(0xFFD93A3A)
            }
            val tertiary: ColorsContentTertiaryGroup = ColorsContentTertiaryGroup()
            class ColorsContentTertiaryGroup {
                val color: Color = Color(0xFF9E9E9E)
            }
            val text: ColorsContentTextGroup = ColorsContentTextGroup()
            class ColorsContentTextGroup {
                val high: Color = Color(0xFF1C1C1C)
                val primary: Color = Color(0xFF1C1C1C)
                val secondary: Color = Color(0xFF6B6B6B)
            }
        }
        // The list item border uses the divider literal, and its disabled content uses the same
        // literal as content.disabled.
        val controls: ColorsControlsGroup = ColorsControlsGroup()
        class ColorsControlsGroup {
            val listItem: ColorsControlsListItemGroup = ColorsControlsListItemGroup()
            class ColorsControlsListItemGroup {
                val border: ColorsControlsListItemBorderGroup = ColorsControlsListItemBorderGroup()
                class ColorsControlsListItemBorderGroup {
                    val color: Color = Color(0xFFE0E0E0)
                }
                val disabled: ColorsControlsListItemDisabledGroup = ColorsControlsListItemDisabledGroup()
                class ColorsControlsListItemDisabledGroup {
                    val content: Color = Color(0xFFBDBDBD)
                }
            }
        }
        // Fill tokens. accent.subtle.primary repeats the 0xFFF46C63 accent literal at full alpha,
        // and the neutral fills reuse the light greys of the background and border tokens.
        val fill: ColorsFillGroup = ColorsFillGroup()
        class ColorsFillGroup {
            val accent: ColorsFillAccentGroup = ColorsFillAccentGroup()
            class ColorsFillAccentGroup {
                val subtle: ColorsFillAccentSubtleGroup = ColorsFillAccentSubtleGroup()
                class ColorsFillAccentSubtleGroup {
                    val primary: Color = Color(0xFFF46C63)
                }
            }
            val divider: ColorsFillDividerGroup = ColorsFillDividerGroup()
            class ColorsFillDividerGroup {
                val line: ColorsFillDividerLineGroup = ColorsFillDividerLineGroup()
                class ColorsFillDividerLineGroup {
                    val primary: Color = Color(0xFFE0E0E0)
                }
            }
            val neutral: ColorsFillNeutralGroup = ColorsFillNeutralGroup()
            class ColorsFillNeutralGroup {
                val soft: ColorsFillNeutralSoftGroup = ColorsFillNeutralSoftGroup()
                class ColorsFillNeutralSoftGroup {
                    val enabled: Color = Color(0xFFF2F2F2)
                }
                val outline: ColorsFillNeutralOutlineGroup = ColorsFillNeutralOutlineGroup()
                class ColorsFillNeutralOutlineGroup {
                    val base: Color = Color(0xFFE0E0E0)
                }
                val subtle: ColorsFillNeutralSubtleGroup = ColorsFillNeutralSubtleGroup()
                class ColorsFillNeutralSubtleGroup {
                    val muted: Color = Color(0xFFF2F2F2)
                }
                val strong: ColorsFillNeutralStrongGroup = ColorsFillNeutralStrongGroup()
                class ColorsFillNeutralStrongGroup {
                    val base: Color = Color(0xFF1C1C1C)
                }
            }
            // progress.indicator.primary is white, unlike the dark fill.neutral.strong.base.
            val progress: ColorsFillProgressGroup = ColorsFillProgressGroup()
            class ColorsFillProgressGroup {
                val indicator: ColorsFillProgressIndicatorGroup = ColorsFillProgressIndicatorGroup()
                class ColorsFillProgressIndicatorGroup {
                    val primary: Color = Color(0xFFFFFFFF)
                }
            }
            // info.text.muted is the only token in the tree that holds 0xFF2F80ED.
            val info: ColorsFillInfoGroup = ColorsFillInfoGroup()
            class ColorsFillInfoGroup {
                val text: ColorsFillInfoTextGroup = ColorsFillInfoTextGroup()
                class ColorsFillInfoTextGroup {
                    val muted: Color = Color(0xFF2F80ED)
                }
            }
        }
        // colors.heading.primary is a separate copy of content.heading.primary's value under a
        // shorter path.
        val heading: ColorsHeadingGroup = ColorsHeadingGroup()
        class ColorsHeadingGroup {
            val primary: Color = Color(0xFF1C1C1C)
        }
        // Flat icon colours beside content.icon. icon and iconPrimary hold the same literal, and
        // iconSecondary matches content.icon.secondary.
        val icon: Color = Color(0xFF1C1C1C)
        val iconPrimary: Color = Color(0xFF1C1C1C)
        val iconSecondary: Color = Color(0xFF6B6B6B)
        // Palette tokens. neutral.anthracite is the only token holding 0xFF2E2E2E, and text.mid
        // repeats the 0xFF9E9E9E placeholder literal.
        val palette: ColorsPaletteGroup = ColorsPaletteGroup()
        class ColorsPaletteGroup {
            val input: ColorsPaletteInputGroup = ColorsPaletteInputGroup()
            class ColorsPaletteInputGroup {
                val focused: Color = Color(0xFF1C1C1C)
            }
            val neutral: ColorsPaletteNeutralGroup = ColorsPaletteNeutralGroup()
            class ColorsPaletteNeutralGroup {
                val anthracite: Color = Color(0xFF2E2E2E)
            }
            val text: ColorsPaletteTextGroup = ColorsPaletteTextGroup()
            class ColorsPaletteTextGroup {
                val mid: Color = Color(0xFF9E9E9E)
                val primary: Color = Color(0xFF1C1C1C)
            }
        }
        // A single-colour path three levels deep, holding the divider literal.
        val surfaceStroke: ColorsSurfaceStrokeGroup = ColorsSurfaceStrokeGroup()
        class ColorsSurfaceStrokeGroup {
            val border: ColorsSurfaceStrokeBorderGroup = ColorsSurfaceStrokeBorderGroup()
            class ColorsSurfaceStrokeBorderGroup {
                val secondary: ColorsSurfaceStrokeBorderSecondaryGroup = ColorsSurfaceStrokeBorderSecondaryGroup()
                class ColorsSurfaceStrokeBorderSecondaryGroup {
                    val color: Color = Color(0xFFE0E0E0)
                }
            }
        }
        // Stroke tokens. input.focused.color and input.active.color are equal, so a field's stroke
        // does not change between those two states. state.error.value repeats the alert error
        // literal.
        val stroke: ColorsStrokeGroup = ColorsStrokeGroup()
        class ColorsStrokeGroup {
            val input: ColorsStrokeInputGroup = ColorsStrokeInputGroup()
            class ColorsStrokeInputGroup {
                val focused: ColorsStrokeInputFocusedGroup = ColorsStrokeInputFocusedGroup()
                class ColorsStrokeInputFocusedGroup {
                    val color: Color = Color(0xFF1C1C1C)
                }
                val active: ColorsStrokeInputActiveGroup = ColorsStrokeInputActiveGroup()
                class ColorsStrokeInputActiveGroup {
                    val color: Color = Color(0xFF1C1C1C)
                }
            }
            val neutral: ColorsStrokeNeutralGroup = ColorsStrokeNeutralGroup()
            class ColorsStrokeNeutralGroup {
                val subtle: ColorsStrokeNeutralSubtleGroup = ColorsStrokeNeutralSubtleGroup()
                // color and value hold the same literal, reachable under either name.
                class ColorsStrokeNeutralSubtleGroup {
                    val color: Color = Color(0xFFE0E0E0)
                    val value: Color = Color(0xFFE0E0E0)
                }
            }
            val state: ColorsStrokeStateGroup = ColorsStrokeStateGroup()
            class ColorsStrokeStateGroup {
                val active: ColorsStrokeStateActiveGroup = ColorsStrokeStateActiveGroup()
                class ColorsStrokeStateActiveGroup {
                    val value: Color = Color(0xFF1C1C1C)
                }
                val error: ColorsStrokeStateErrorGroup = ColorsStrokeStateErrorGroup()
                class ColorsStrokeStateErrorGroup {
                    val value: Color = Color(0xFFD93A3A)
                }
            }
        }
        // Surface tokens. container.subtle.color is the only token holding 0xFFF7F7F7.
        // overlay.enabled and backdrop.enabled repeat the partly transparent black of
        // container.overlay. The other surfaces are mostly white, except interactive.enabled,
        // which takes the dark content literal, and brand, which takes the accent literal.
        val surface: ColorsSurfaceGroup = ColorsSurfaceGroup()
        class ColorsSurfaceGroup {
            val base: ColorsSurfaceBaseGroup = ColorsSurfaceBaseGroup()
            class ColorsSurfaceBaseGroup {
                val color: Color = Color(0xFFFFFFFF)
                val enabled: Color = Color(0xFFFFFFFF)
            }
            val brand: Color = Color(0xFFF46C63)
            val card: ColorsSurfaceCardGroup = ColorsSurfaceCardGroup()
            class ColorsSurfaceCardGroup {
                val base: Color = Color(0xFFFFFFFF)
            }
            val container: ColorsSurfaceContainerGroup = ColorsSurfaceContainerGroup()
            class ColorsSurfaceContainerGroup {
                val subtle: ColorsSurfaceContainerSubtleGroup = ColorsSurfaceContainerSubtleGroup()
                class ColorsSurfaceContainerSubtleGroup {
                    val color: Color = Color(0xFFF7F7F7)
                }
            }
            val content: ColorsSurfaceContentGroup = ColorsSurfaceContentGroup()
            class ColorsSurfaceContentGroup {
                val primary: Color = Color(0xFF1C1C1C)
                val secondary: Color = Color(0xFF6B6B6B)
            }
            val elevated: ColorsSurfaceElevatedGroup = ColorsSurfaceElevatedGroup()
            class ColorsSurfaceElevatedGroup {
                val color: Color = Color(0xFFFFFFFF)
                val base: Color = Color(0xFFFFFFFF)
            }
            val header: ColorsSurfaceHeaderGroup = ColorsSurfaceHeaderGroup()
            class ColorsSurfaceHeaderGroup {
                val base: Color = Color(0xFFFFFFFF)
            }
            val icon: ColorsSurfaceIconGroup = ColorsSurfaceIconGroup()
            class ColorsSurfaceIconGroup {
                val primary: Color = Color(0xFF1C1C1C)
            }
            val interactive: ColorsSurfaceInteractiveGroup = ColorsSurfaceInteractiveGroup()
            class ColorsSurfaceInteractiveGroup {
                val enabled: Color = Color(0xFF1C1C1C)
            }
            val opaque: ColorsSurfaceOpaqueGroup = ColorsSurfaceOpaqueGroup()
            class ColorsSurfaceOpaqueGroup {
                val background: Color = Color(0xFFFFFFFF)
            }
            val overlay: ColorsSurfaceOverlayGroup = ColorsSurfaceOverlayGroup()
            class ColorsSurfaceOverlayGroup {
                val enabled: Color = Color(0x80000000)
            }
            val raised: ColorsSurfaceRaisedGroup = ColorsSurfaceRaisedGroup()
            class ColorsSurfaceRaisedGroup {
                val enabled: Color = Color(0xFFFFFFFF)
            }
            val screen: ColorsSurfaceScreenGroup = ColorsSurfaceScreenGroup()
            class ColorsSurfaceScreenGroup {
                val fill: Color = Color(0xFFFFFFFF)
            }
            val panel: ColorsSurfacePanelGroup = ColorsSurfacePanelGroup()
            class ColorsSurfacePanelGroup {
                val fill: ColorsSurfacePanelFillGroup = ColorsSurfacePanelFillGroup()
                class ColorsSurfacePanelFillGroup {
                    val color: Color = Color(0xFFFFFFFF)
                }
            }
            val backdrop: ColorsSurfaceBackdropGroup = ColorsSurfaceBackdropGroup()
            class ColorsSurfaceBackdropGroup {
                val enabled: Color = Color(0x80000000)
            }
        }
        // Text colours. onAction, dark and the primary values share the dark literal, while light
        // and neutral.inverse share white.
        val text: ColorsTextGroup = ColorsTextGroup()
        class ColorsTextGroup {
            val onAction: Color = Color(0xFF1C1C1C)
            val light: Color = Color(0xFFFFFFFF)
            val dark: Color = Color(0xFF1C1C1C)
            val disabled: Color = Color(0xFF9E9E9E)
            val neutral: ColorsTextNeutralGroup = ColorsTextNeutralGroup()
            class ColorsTextNeutralGroup {
                val primary: Color = Color(0xFF1C1C1C)
                val strong: Color = Color(0xFF1C1C1C)
                val inverse: Color = Color(0xFFFFFFFF)
            }
            val primary: ColorsTextPrimaryGroup = ColorsTextPrimaryGroup()
            class ColorsTextPrimaryGroup {
                val enabled: Color = Color(0xFF1C1C1C)
                val color: Color = Color(0xFF1C1C1C)
                val default: Color = Color(0xFF1C1C1C)
            }
            val secondary: ColorsTextSecondaryGroup = ColorsTextSecondaryGroup()
            class ColorsTextSecondaryGroup {
                val normal: Color = Color(0xFF6B6B6B)
                val color: Color = Color(0xFF6B6B6B)
                val default: Color = Color(0xFF6B6B6B)
                val subtle: Color = Color(0xFF9E9E9E)
            }
            // text.warning.primary holds 0xFFB35C00, which differs from status.warning.base's
            // 0xFFF5A623. Warning text and warning status therefore draw in different colours.
            val warning: ColorsTextWarningGroup = ColorsTextWarningGroup()
            class ColorsTextWarningGroup {
                val primary: Color = Color(0xFFB35C00)
            }
        }
        // Flat copies of text.primary's value and of text.secondary.normal's value under shorter
        // names.
        val textPrimary: Color = Color(0xFF1C1C1C)
        val textSecondary: Color = Color(0xFF6B6B6B)
        val theme: ColorsThemeGroup = ColorsThemeGroup()
        class ColorsThemeGroup {
            val icon: ColorsThemeIconGroup = ColorsThemeIconGroup()
            class ColorsThemeIconGroup {
                val primary: Color = Color(0xFF1C1C1C)
            }
        }
        val status: ColorsStatusGroup = ColorsStatusGroup()
        class ColorsStatusGroup {
            val warning: ColorsStatusWarningGroup = ColorsStatusWarningGroup()
            class ColorsStatusWarningGroup {
                val base: Color = Color(0xFFF5A623)
            }
        }
    }
    /**
     * Covers call sites written as AppTheme.colors(). It returns the single instance held by the
     * colors property, so both spellings read identical tokens.
     */
    fun colors() = colors
    /**
     * The five styles here match typography.headline, title, titleSmall, bodySmall and bodyMedium
     * value for value, but they are separate instances.
     */
    val current: CurrentGroup = CurrentGroup()
    class CurrentGroup {
        val headline: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
        val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
        val titleSmall: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val bodySmall: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    }
    /**
     * A compact dimension set. contentPadding is 16 dp, gap.small and small are 8 dp, large is 24
     * dp, and xl equals spacing.extraLarge at 32 dp.
     */
    val dimens: DimensGroup = DimensGroup()
    class DimensGroup {
        val contentPadding: Dp = 16.dp
        val gap: DimensGapGroup = DimensGapGroup()
        class DimensGapGroup {
            val small: Dp = 8.dp
        }
        val large: Dp = 24.dp
        val small: Dp = 8.dp
        val spacing: DimensSpacingGroup = DimensSpacingGroup()
        class DimensSpacingGroup {
            val extraLarge: Dp = 32.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }
        val xl: Dp = 32.dp
        // A 24 dp tag with an 8 dp corner radius keeps a straight edge between its rounded
        // corners; fully round ends would need a radius of at least half the height, 12 dp.
        val tag: DimensTagGroup = DimensTagGroup()
        class DimensTagGroup {
            val height: Dp = 24.dp
            val radius: Dp = 8.dp
        }
    }
    /**
     * Returns the dimens property's instance for call sites that use call syntax.
     */
    fun dimens() = dimens
    /**
     * dimensions.icon is 16 dp, while spacing.component.iconSize, spacing.fixed.iconSize and
     * spacing.sizes.icon are 24 dp. Screens reading different paths get icons of different sizes.
     */
    val dimensions: DimensionsGroup = DimensionsGroup()
    class DimensionsGroup {
        val fixed: DimensionsFixedGroup = DimensionsFixedGroup()
        class DimensionsFixedGroup {
            val small: Dp = 8.dp
            val xxLarge: Dp = 40.dp
        }
        val icon: Dp = 16.dp
        val large: Dp = 24.dp
        val lineSpacing: DimensionsLineSpacingGroup = DimensionsLineSpacingGroup()
        class DimensionsLineSpacingGroup {
            val small: Dp = 8.dp
        }
        val medium: Dp = 16.dp
        val small: Dp = 8.dp
        // In this group sizeN is N times 4 dp: size2 is 8, size3 is 12 and size5 is 20. Several
        // names pair up on equal values: e, g, md and medium are all 16 dp; lg and large are 24;
        // sm and small are 8; xs, xSmall and extraSmall are 4; xLarge and extraLarge are 32. The
        // smallest step is xxSmall at 2 dp.
        val spacing: DimensionsSpacingGroup = DimensionsSpacingGroup()
        class DimensionsSpacingGroup {
            val e: Dp = 16.dp
            val extraLarge: Dp = 32.dp
            val extraSmall: Dp = 4.dp
            val g: Dp = 16.dp
            val large: Dp = 24.dp
            val lg: Dp = 24.dp
            val md: Dp = 16.dp
            val medium: Dp = 16.dp
            val size2: Dp = 8.dp
            val size3: Dp = 12.dp
            val size5: Dp = 20.dp
            val sm: Dp = 8.dp
            val small: Dp = 8.dp
            val xLarge: Dp = 32.dp
            val xSmall: Dp = 4.dp
            val xs: Dp = 4.dp
            val xxLarge: Dp = 40.dp
            val xxSmall: Dp = 2.dp
        }
    }
    /**
     * Returns the dimensions property's instance, the same object the property gives.
     */
    fun dimensions() = dimensions
    /**
     * Palette tokens that repeat the accent literal and white under brand and background paths,
     * and content.onColor, which is white.
     */
    val palette: PaletteGroup = PaletteGroup()
    class PaletteGroup {
        val background: PaletteBackgroundGroup = PaletteBackgroundGroup()
        class PaletteBackgroundGroup {
            val accent: PaletteBackgroundAccentGroup = PaletteBackgroundAccentGroup()
            class PaletteBackgroundAccentGroup {
                val default: PaletteBackgroundAccentDefaultGroup = PaletteBackgroundAccentDefaultGroup()
                class PaletteBackgroundAccentDefaultGroup {
                    val light: Color = Color(0xFFF46C63)
                }
            }
            val primary: Color = Color(0xFFFFFFFF)
            val surface: PaletteBackgroundSurfaceGroup = PaletteBackgroundSurfaceGroup()
            class PaletteBackgroundSurfaceGroup {
                val default: PaletteBackgroundSurfaceDefaultGroup = PaletteBackgroundSurfaceDefaultGroup()
                class PaletteBackgroundSurfaceDefaultGroup {
                    val light: Color = Color(0xFFFFFFFF)
                }
            }
        }
        val brand: PaletteBrandGroup = PaletteBrandGroup()
        class PaletteBrandGroup {
            val primary: PaletteBrandPrimaryGroup = PaletteBrandPrimaryGroup()
            class PaletteBrandPrimaryGroup {
                val default: Color = Color(0xFFF46C63)
            }
        }
        val content: PaletteContentGroup = PaletteContentGroup()
        class PaletteContentGroup {
            val onColor: Color = Color(0xFFFFFFFF)
        }
    }
    /**
     * Spacing steps from 2 dp to 56 dp. xxxLarge, at 56 dp, is the largest spacing token in the
     * file.
     */
    val sizes: SizesGroup = SizesGroup()
    class SizesGroup {
        val spacing: SizesSpacingGroup = SizesSpacingGroup()
        class SizesSpacingGroup {
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
            val xLarge: Dp = 32.dp
            val xSmall: Dp = 4.dp
            val xxLarge: Dp = 40.dp
            val xxSmall: Dp = 2.dp
            val xxxLarge: Dp = 56.dp
        }
    }
    /**
     * Two spacings that match spacing.large and spacing.medium.
     */
    val space: SpaceGroup = SpaceGroup()
    class SpaceGroup {
        val large: Dp = 24.dp
        val regular: Dp = 16.dp
    }
    /**
     * spacer30 is 30 dp, which is not on the 4 dp steps most other spacing tokens follow. spacer2
     * and spacer4 are.
     */
    val spacers: SpacersGroup = SpacersGroup()
    class SpacersGroup {
        val spacer2: Dp = 2.dp
        val spacer30: Dp = 30.dp
        val spacer4: Dp = 4.dp
    }
    /**
     * The largest spacing tree, where screens name the same few steps (2, 4, 8, 12, 16, 24, 32, 40
     * dp) through many subgroups. Its dimens and dimensions members are its own groups, not
     * AppTheme.dimens or AppTheme.dimensions.
     */
    val spacing: SpacingGroup = SpacingGroup()
    class SpacingGroup {
        val base: SpacingBaseGroup = SpacingBaseGroup()
        class SpacingBaseGroup {
            val spacingLarge: Dp = 24.dp
            val spacingSmall: Dp = 8.dp
            val spacingTiny: Dp = 2.dp
            val spacingXSmall: Dp = 4.dp
        }
        // height is 48 dp, the same as regular.buttonSize. spacingRegular is 4 dp, smaller than
        // the regular group's small step of 8 dp.
        val component: SpacingComponentGroup = SpacingComponentGroup()
        class SpacingComponentGroup {
            val padding: Dp = 16.dp
            val offset: Dp = 8.dp
            val iconSize: Dp = 24.dp
            val height: Dp = 48.dp
            val elevation: Dp = 4.dp
            val cornerRadius: Dp = 12.dp
            val spacingRegular: Dp = 4.dp
        }
        val content: SpacingContentGroup = SpacingContentGroup()
        class SpacingContentGroup {
            val medium: Dp = 16.dp
            val extraSmall: Dp = 4.dp
            val horizontal: Dp = 16.dp
            val small: Dp = 8.dp
            val vertical: Dp = 16.dp
            val xxLarge: Dp = 40.dp
        }
        // Here sizeN is N times 4 dp, so size1 is 4, size4 is 16 and size7 is 28. The name size4
        // means something different from sizeScale.size16, although both are 16 dp. The other
        // names pair up on equal values: lg, large and size6 are 24; md, medium and size4 are 16;
        // sm and small are 8; xl and xLarge are 32.
        val fixed: SpacingFixedGroup = SpacingFixedGroup()
        class SpacingFixedGroup {
            val size3: Dp = 12.dp
            val horizontalInset: Dp = 16.dp
            val iconSize: Dp = 24.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val size1: Dp = 4.dp
            val size2: Dp = 8.dp
            val size4: Dp = 16.dp
            val size5: Dp = 20.dp
            val size6: Dp = 24.dp
            val size7: Dp = 28.dp
            val sm: Dp = 8.dp
            val small: Dp = 8.dp
            val verticalInset: Dp = 16.dp
            val xLarge: Dp = 32.dp
            val xl: Dp = 32.dp
            val lg: Dp = 24.dp
            val md: Dp = 16.dp
            val xs: Dp = 4.dp
        }
        // Flex steps run xs 4, sm 8, md 16, lg 24 and xxl 40 dp. The group has no xl entry.
        val flex: SpacingFlexGroup = SpacingFlexGroup()
        class SpacingFlexGroup {
            val lg: Dp = 24.dp
            val md: Dp = 16.dp
            val sm: Dp = 8.dp
            val xs: Dp = 4.dp
            val xxl: Dp = 40.dp
        }
        val horizontal: SpacingHorizontalGroup = SpacingHorizontalGroup()
        class SpacingHorizontalGroup {
            val large: Dp = 24.dp
        }
        val inline: SpacingInlineGroup = SpacingInlineGroup()
        class SpacingInlineGroup {
            val small: Dp = 8.dp
        }
        val inner: SpacingInnerGroup = SpacingInnerGroup()
        class SpacingInnerGroup {
            val large: Dp = 24.dp
            val small: Dp = 8.dp
        }
        val large: Dp = 24.dp
        val layout: SpacingLayoutGroup = SpacingLayoutGroup()
        class SpacingLayoutGroup {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val small: Dp = 8.dp
        }
        val medium: Dp = 16.dp
        val outer: SpacingOuterGroup = SpacingOuterGroup()
        class SpacingOuterGroup {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
        }
        val padding: SpacingPaddingGroup = SpacingPaddingGroup()
        class SpacingPaddingGroup {
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
        }
        // buttonSize sits among the spacing steps but matches component.height.
        val regular: SpacingRegularGroup = SpacingRegularGroup()
        class SpacingRegularGroup {
            val buttonSize: Dp = 48.dp
            val small: Dp = 8.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
        }
        val scale: SpacingScaleGroup = SpacingScaleGroup()
        class SpacingScaleGroup {
            val contentPadding: Dp = 16.dp
            val extraSmall: Dp = 4.dp
            val itemSpacing: Dp = 16.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
            val normal: Dp = 16.dp
            val sectionSpacing: Dp = 16.dp
            val small: Dp = 8.dp
        }
        // Unlike fixed and dimensions.spacing, the number in each name here is the dp value
        // itself, so size24 is 24 dp.
        val sizeScale: SpacingSizeScaleGroup = SpacingSizeScaleGroup()
        class SpacingSizeScaleGroup {
            val size16: Dp = 16.dp
            val size24: Dp = 24.dp
            val size32: Dp = 32.dp
        }
        val sizes: SpacingSizesGroup = SpacingSizesGroup()
        class SpacingSizesGroup {
            val icon: Dp = 24.dp
            val gap: Dp = 8.dp
            val extraSmall: Dp = 4.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
        }
        val small: Dp = 8.dp
        val vertical: SpacingVerticalGroup = SpacingVerticalGroup()
        class SpacingVerticalGroup {
            val extraLarge: Dp = 32.dp
            val large: Dp = 24.dp
            val medium: Dp = 16.dp
        }
        // These groups are nested under spacing and are separate from AppTheme.dimensions and
        // AppTheme.dimens. All five values are 16 dp.
        val dimensions: SpacingDimensionsGroup = SpacingDimensionsGroup()
        class SpacingDimensionsGroup {
            val screenPadding: Dp = 16.dp
            val itemSpacing: Dp = 16.dp
        }
        val dimens: SpacingDimensGroup = SpacingDimensGroup()
        class SpacingDimensGroup {
            val itemSpacing: Dp = 16.dp
            val horizontalPadding: Dp = 16.dp
            val bottomSpacing: Dp = 16.dp
        }
    }
    /**
     * Returns the spacing property's instance for call sites that use call syntax.
     */
    fun spacing() = spacing
    /**
     * A four-step spacing scale whose values match spacing.large, medium and small and the 4 dp
     * extraSmall steps.
     */
    val spacings: SpacingsGroup = SpacingsGroup()
    class SpacingsGroup {
        val large: Dp = 24.dp
        val middle: Dp = 16.dp
        val small: Dp = 8.dp
        val tiny: Dp = 4.dp
    }
    val text: TextGroup = TextGroup()
    class TextGroup {
        val components: TextComponentsGroup = TextComponentsGroup()
        class TextComponentsGroup {
            // largeHeroHeaderText matches typography.h1, and rideHistoryBody matches
            // typography.body, but each is its own instance.
            val largeHeroHeaderText: TextStyle = TextStyle(fontSize = 32.sp, lineHeight = 45.sp, fontWeight = FontWeight.Bold)
            val rideHistoryBody: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        }
    }
    /**
     * In every style of the file, the line height is about 1.4 times the font size, rounded to a
     * whole sp. For example, 16 sp gives 22.4, stored as 22; 18 sp gives 25.2, stored as 25; and
     * 32 sp gives 44.8, stored as 45.
     */
    val typography: TypographyGroup = TypographyGroup()
    class TypographyGroup {
        val b1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        val body: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        val body2: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        // body3 has caption's 12 sp and 17 sp line height but a Medium weight; caption and
        // captionPlus are identical.
        val body3: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Medium)
        val body2Regular: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val bodyLg: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.Normal)
        val bodyMd: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        val bodyRegularSm: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val bodySm: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        // button, emphasis, subtitle, subtitle1Medium, subtitleEmphasis and titleSmall are all 16
        // sp over 22 sp at SemiBold, so any of them draws the same text.
        val button: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Normal)
        val captionPlus: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Normal)
        val disclaimer: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 17.sp, fontWeight = FontWeight.Normal)
        val emphasis: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val h1: TextStyle = TextStyle(fontSize = 32.sp, lineHeight = 45.sp, fontWeight = FontWeight.Bold)
        val h2: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
        // h3, heading and subheading are identical at 20 sp Bold. title has the same size but a
        // SemiBold weight.
        val h3: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
        val h4: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.Bold)
        val heading: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
        val headline: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold)
        val hintText: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val inputText: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        // italic differs from body only by FontStyle.Italic. link uses a Medium weight and adds an
        // underline.
        val italic: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic)
        val label: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
        val labelEmphasized: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold)
        val labelText: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
        val link: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.Underline)
        val regularLg: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.Normal)
        val regularMd: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
        val semiBoldLg: TextStyle = TextStyle(fontSize = 18.sp, lineHeight = 25.sp, fontWeight = FontWeight.SemiBold)
        val subheading: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
        val subtitle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val subtitle1Medium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val subtitleEmphasis: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val title: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
        val titleSmall: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
        val bodySmall: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
        val bodyMedium: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
    }
    /**
     * Returns the typography property's instance, so AppTheme.typography() and AppTheme.typography
     * read the same styles.
     */
    fun typography() = typography
}
