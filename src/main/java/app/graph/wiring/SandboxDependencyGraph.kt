package app.graph.wiring

import colors.BrandColors
import colors.GraphKeysB
import colors.NeutralColors
import colors.StatusColors
import colors.ThemeColors

/**
 * Because this is a Kotlin object, the token tree is built once, on first access, and then shared
 * by every reader. It matches ProdDependencyGraph.graph field for field. The content alert colors
 * and the fill alert block are exactly the same as in that file, so edits there belong in both.
 * Fill disabledTransparent and fill frostStroke are both themeTone9, and the same tone is used
 * for frost medium hover.
 */
object SandboxDependencyGraph {
    /**
     * Fill alert sets use tone n, n + 2, n + 1 and nTint for enabled, hover, pressed and transparent.
     * For example, warning is brandTone16, 18, 17 and 16Tint. Each brand and accent soft set is
     * its subtle set moved one step along. Brand subtle statusTone2, statusTone9, graphKeyC
     * becomes soft statusTone9, graphKeyC, statusTone10. Accent subtle 6, 12, 8 becomes soft 12,
     * 8, 14. Here brand medium and mediumAccessible hold different values, with mediumAccessible
     * starting at statusTone3. Frost runs from themeTone5 to themeTone12 in order, and themeTone10
     * is shared by frost medium pressed and frost hard enabled. The overlay and raised surfaces are
     * identical. Overlay, raised and base all share hover neutralTone3 and pressed neutralTone11.
     */
    val graph = ReefColorTokens(
        content = ReefColorTokens.ContentTokens(
            disabled = NeutralColors.neutralTone5,
            nonadaptableBlack = GraphKeysB.graphKeyA,
            heading = ReefColorTokens.ContentTokens.ContentHeadingTokens(
                primary = GraphKeysB.graphKeyA,
                secondary = GraphKeysB.graphKeyE,
                accent = GraphKeysB.graphKeyB,
                inverted = GraphKeysB.graphKeyF,
            ),
            nonadaptableWhite = GraphKeysB.graphKeyF,
            body = ReefColorTokens.ContentTokens.ContentBodyTokens(
                primary = GraphKeysB.graphKeyE,
                secondary = NeutralColors.neutralTone6,
                tertiary = NeutralColors.neutralTone13,
                inverted = GraphKeysB.graphKeyF,
            ),
            icon = ReefColorTokens.ContentTokens.ContentIconTokens(
                primary = GraphKeysB.graphKeyA,
                brand = GraphKeysB.graphKeyB,
                inverted = GraphKeysB.graphKeyF,
            ),
            inlineLink = ReefColorTokens.ContentTokens.ContentInlineLinkTokens(
                enabled = StatusColors.statusTone3,
                hover = GraphKeysB.graphKeyB,
                pressed = StatusColors.statusTone4,
            ),
            alert = ReefColorTokens.ContentTokens.ContentAlertTokens(
                info = BrandColors.brandTone4,
                success = BrandColors.brandTone13,
                warning = BrandColors.brandTone16,
                error = BrandColors.brandTone1,
            ),
        ),
        fill = ReefColorTokens.FillTokens(
            disabledTransparent = ThemeColors.themeTone9,
            disabled = NeutralColors.neutralTone3,
            frostStroke = ThemeColors.themeTone9,
            neutral = ReefColorTokens.FillTokens.FillNeutralTokens(
                subtle = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSubtleTokens(
                    enabled = NeutralColors.neutralTone3,
                    hover = NeutralColors.neutralTone11,
                    pressed = NeutralColors.neutralTone8,
                ),
                soft = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSoftTokens(
                    enabled = NeutralColors.neutralTone11,
                    hover = NeutralColors.neutralTone8,
                    pressed = NeutralColors.neutralTone5,
                ),
                medium = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralMediumTokens(
                    enabled = NeutralColors.neutralTone5,
                    hover = NeutralColors.neutralTone7,
                    pressed = NeutralColors.neutralTone12,
                ),
                hard = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralHardTokens(
                    enabled = GraphKeysB.graphKeyE,
                    hover = NeutralColors.neutralTone2,
                    pressed = GraphKeysB.graphKeyA,
                ),
            ),
            brand = ReefColorTokens.FillTokens.FillBrandTokens(
                subtle = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSubtleTokens(
                    enabled = StatusColors.statusTone2,
                    hover = StatusColors.statusTone9,
                    pressed = GraphKeysB.graphKeyC,
                ),
                soft = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSoftTokens(
                    enabled = StatusColors.statusTone9,
                    hover = GraphKeysB.graphKeyC,
                    pressed = StatusColors.statusTone10,
                ),
                medium = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumTokens(
                    enabled = GraphKeysB.graphKeyB,
                    hover = StatusColors.statusTone10,
                    pressed = StatusColors.statusTone3,
                ),
                mediumAccessible = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumAccessibleTokens(
                    enabled = StatusColors.statusTone3,
                    hover = GraphKeysB.graphKeyB,
                    pressed = StatusColors.statusTone4,
                ),
                hard = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandHardTokens(
                    enabled = StatusColors.statusTone5,
                    hover = StatusColors.statusTone4,
                    pressed = StatusColors.statusTone3,
                ),
            ),
            accent = ReefColorTokens.FillTokens.FillAccentTokens(
                subtle = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSubtleTokens(
                    enabled = StatusColors.statusTone6,
                    hover = StatusColors.statusTone12,
                    pressed = StatusColors.statusTone8,
                ),
                soft = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSoftTokens(
                    enabled = StatusColors.statusTone12,
                    hover = StatusColors.statusTone8,
                    pressed = StatusColors.statusTone14,
                ),
                medium = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentMediumTokens(
                    enabled = StatusColors.statusTone11,
                    hover = StatusColors.statusTone14,
                    pressed = StatusColors.statusTone13,
                ),
                hard = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentHardTokens(
                    enabled = StatusColors.statusTone13,
                    hover = StatusColors.statusTone11,
                    pressed = StatusColors.statusTone14,
                ),
            ),
            frost = ReefColorTokens.FillTokens.FillFrostTokens(
                soft = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostSoftTokens(
                    enabled = ThemeColors.themeTone5,
                    hover = ThemeColors.themeTone6,
                    pressed = ThemeColors.themeTone7,
                ),
                medium = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostMediumTokens(
                    enabled = ThemeColors.themeTone8,
                    hover = ThemeColors.themeTone9,
                    pressed = ThemeColors.themeTone10,
                ),
                hard = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostHardTokens(
                    enabled = ThemeColors.themeTone10,
                    hover = ThemeColors.themeTone11,
                    pressed = ThemeColors.themeTone12,
                ),
            ),
            alert = ReefColorTokens.FillTokens.FillAlertTokens(
                info = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertInfoTokens(
                    enabled = BrandColors.brandTone4,
                    hover = BrandColors.brandTone6,
                    pressed = BrandColors.brandTone5,
                    transparent = BrandColors.brandTone4Tint,
                ),
                warning = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertWarningTokens(
                    enabled = BrandColors.brandTone16,
                    hover = BrandColors.brandTone18,
                    pressed = BrandColors.brandTone17,
                    transparent = BrandColors.brandTone16Tint,
                ),
                success = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertSuccessTokens(
                    enabled = BrandColors.brandTone13,
                    hover = BrandColors.brandTone15,
                    pressed = BrandColors.brandTone14,
                    transparent = BrandColors.brandTone13Tint,
                ),
                error = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertErrorTokens(
                    enabled = BrandColors.brandTone1,
                    hover = BrandColors.brandTone3,
                    pressed = BrandColors.brandTone2,
                    transparent = BrandColors.brandTone1Tint,
                ),
                mandatory = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertMandatoryTokens(
                    enabled = BrandColors.brandTone7,
                    hover = BrandColors.brandTone9,
                    pressed = BrandColors.brandTone8,
                    transparent = BrandColors.brandTone7Tint,
                ),
                pending = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertPendingTokens(
                    enabled = BrandColors.brandTone10,
                    hover = BrandColors.brandTone12,
                    pressed = BrandColors.brandTone11,
                    transparent = BrandColors.brandTone10Tint,
                ),
            ),
        ),
        surface = ReefColorTokens.SurfaceTokens(
            backdrop = ThemeColors.themeTone2,
            loader = ThemeColors.themeTone1,
            overlay = ReefColorTokens.SurfaceTokens.SurfaceOverlayTokens(
                enabled = GraphKeysB.graphKeyF,
                hover = NeutralColors.neutralTone3,
                pressed = NeutralColors.neutralTone11,
            ),
            raised = ReefColorTokens.SurfaceTokens.SurfaceRaisedTokens(
                enabled = GraphKeysB.graphKeyF,
                hover = NeutralColors.neutralTone3,
                pressed = NeutralColors.neutralTone11,
            ),
            base = ReefColorTokens.SurfaceTokens.SurfaceBaseTokens(
                enabled = NeutralColors.neutralTone9,
                hover = NeutralColors.neutralTone3,
                pressed = NeutralColors.neutralTone11,
            ),
            brand = ReefColorTokens.SurfaceTokens.SurfaceBrandTokens(
                enabled = GraphKeysB.graphKeyD,
                hover = NeutralColors.neutralTone11,
                pressed = NeutralColors.neutralTone8,
            ),
        ),
    )
}
