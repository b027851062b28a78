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
 * Fill primary and fill hard are both themeTone9, and the same tone is used for frost medium
 * secondary.
 */
object SandboxDependencyGraph {
    /**
     * Fill alert sets use tone n, n + 2, n + 1 and nTint for primary, secondary, hard and tint.
     * For example, warning is brandTone16, 18, 17 and 16Tint. Each brand and accent soft set is
     * its subtle set moved one step along. Brand subtle statusTone2, statusTone9, graphKeyC
     * becomes soft statusTone9, graphKeyC, statusTone10. Accent subtle 6, 12, 8 becomes soft 12,
     * 8, 14. Here brand medium and mediumAccessible hold different values, with mediumAccessible
     * starting at statusTone3. Frost runs from themeTone5 to themeTone12 in order, and themeTone10
     * is shared by frost medium hard and frost hard primary. The overlay and raised surfaces are
     * identical. Overlay, raised and base all share soft neutralTone3 and muted neutralTone11.
     */
    val graph = ReefColorTokens(
        content = ReefColorTokens.ContentTokens(
            primary = NeutralColors.neutralTone5,
            secondary = GraphKeysB.graphKeyA,
            heading = ReefColorTokens.ContentTokens.ContentHeadingTokens(
                primary = GraphKeysB.graphKeyA,
                secondary = GraphKeysB.graphKeyE,
                tertiary = GraphKeysB.graphKeyB,
                accent = GraphKeysB.graphKeyF,
            ),
            muted = GraphKeysB.graphKeyF,
            body = ReefColorTokens.ContentTokens.ContentBodyTokens(
                primary = GraphKeysB.graphKeyE,
                secondary = NeutralColors.neutralTone6,
                accent = NeutralColors.neutralTone13,
                emphasis = GraphKeysB.graphKeyF,
            ),
            icon = ReefColorTokens.ContentTokens.ContentIconTokens(
                primary = GraphKeysB.graphKeyA,
                secondary = GraphKeysB.graphKeyB,
                accent = GraphKeysB.graphKeyF,
            ),
            inlineLink = ReefColorTokens.ContentTokens.ContentInlineLinkTokens(
                primary = StatusColors.statusTone3,
                active = GraphKeysB.graphKeyB,
                hard = StatusColors.statusTone4,
            ),
            alert = ReefColorTokens.ContentTokens.ContentAlertTokens(
                success = BrandColors.brandTone4,
                info = BrandColors.brandTone13,
                warning = BrandColors.brandTone16,
                error = BrandColors.brandTone1,
            ),
        ),
        fill = ReefColorTokens.FillTokens(
            primary = ThemeColors.themeTone9,
            secondary = NeutralColors.neutralTone3,
            hard = ThemeColors.themeTone9,
            neutral = ReefColorTokens.FillTokens.FillNeutralTokens(
                subtle = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSubtleTokens(
                    primary = NeutralColors.neutralTone3,
                    muted = NeutralColors.neutralTone11,
                    soft = NeutralColors.neutralTone8,
                ),
                soft = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSoftTokens(
                    primary = NeutralColors.neutralTone11,
                    secondary = NeutralColors.neutralTone8,
                    muted = NeutralColors.neutralTone5,
                ),
                medium = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralMediumTokens(
                    primary = NeutralColors.neutralTone5,
                    muted = NeutralColors.neutralTone7,
                    soft = NeutralColors.neutralTone12,
                ),
                hard = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralHardTokens(
                    primary = GraphKeysB.graphKeyE,
                    secondary = NeutralColors.neutralTone2,
                    muted = GraphKeysB.graphKeyA,
                ),
            ),
            brand = ReefColorTokens.FillTokens.FillBrandTokens(
                subtle = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSubtleTokens(
                    primary = StatusColors.statusTone2,
                    secondary = StatusColors.statusTone9,
                    hard = GraphKeysB.graphKeyC,
                ),
                soft = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSoftTokens(
                    primary = StatusColors.statusTone9,
                    secondary = GraphKeysB.graphKeyC,
                    hard = StatusColors.statusTone10,
                ),
                medium = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumTokens(
                    primary = GraphKeysB.graphKeyB,
                    secondary = StatusColors.statusTone10,
                    hard = StatusColors.statusTone3,
                ),
                mediumAccessible = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumAccessibleTokens(
                    primary = StatusColors.statusTone3,
                    secondary = GraphKeysB.graphKeyB,
                    hard = StatusColors.statusTone4,
                ),
                hard = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandHardTokens(
                    primary = StatusColors.statusTone5,
                    secondary = StatusColors.statusTone4,
                    accessibleHard = StatusColors.statusTone3,
                ),
            ),
            accent = ReefColorTokens.FillTokens.FillAccentTokens(
                subtle = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSubtleTokens(
                    primary = StatusColors.statusTone6,
                    secondary = StatusColors.statusTone12,
                    hard = StatusColors.statusTone8,
                ),
                soft = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSoftTokens(
                    primary = StatusColors.statusTone12,
                    secondary = StatusColors.statusTone8,
                    hard = StatusColors.statusTone14,
                ),
                medium = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentMediumTokens(
                    primary = StatusColors.statusTone11,
                    secondary = StatusColors.statusTone14,
                    hard = StatusColors.statusTone13,
                ),
                hard = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentHardTokens(
                    primary = StatusColors.statusTone13,
                    secondary = StatusColors.statusTone11,
                    accessibleHard = StatusColors.statusTone14,
                ),
            ),
            frost = ReefColorTokens.FillTokens.FillFrostTokens(
                soft = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostSoftTokens(
                    primary = ThemeColors.themeTone5,
                    secondary = ThemeColors.themeTone6,
                    hard = ThemeColors.themeTone7,
                ),
                medium = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostMediumTokens(
                    primary = ThemeColors.themeTone8,
                    secondary = ThemeColors.themeTone9,
                    hard = ThemeColors.themeTone10,
                ),
                hard = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostHardTokens(
                    primary = ThemeColors.themeTone10,
                    secondary = ThemeColors.themeTone11,
                    hard = ThemeColors.themeTone12,
                ),
            ),
            alert = ReefColorTokens.FillTokens.FillAlertTokens(
                info = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertInfoTokens(
                    primary = BrandColors.brandTone4,
                    secondary = BrandColors.brandTone6,
                    hard = BrandColors.brandTone5,
                    tint = BrandColors.brandTone4Tint,
                ),
                warning = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertWarningTokens(
                    primary = BrandColors.brandTone16,
                    secondary = BrandColors.brandTone18,
                    hard = BrandColors.brandTone17,
                    tint = BrandColors.brandTone16Tint,
                ),
                success = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertSuccessTokens(
                    primary = BrandColors.brandTone13,
                    secondary = BrandColors.brandTone15,
                    hard = BrandColors.brandTone14,
                    tint = BrandColors.brandTone13Tint,
                ),
                error = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertErrorTokens(
                    primary = BrandColors.brandTone1,
                    secondary = BrandColors.brandTone3,
                    hard = BrandColors.brandTone2,
                    tint = BrandColors.brandTone1Tint,
                ),
                mandatory = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertMandatoryTokens(
                    primary = BrandColors.brandTone7,
                    secondary = BrandColors.brandTone9,
                    hard = BrandColors.brandTone8,
                    tint = BrandColors.brandTone7Tint,
                ),
                pending = ReefColorTokens.FillTokens.FillAlertTokens.FillAlertPendingTokens(
                    primary = BrandColors.brandTone10,
                    secondary = BrandColors.brandTone12,
                    hard = BrandColors.brandTone11,
                    tint = BrandColors.brandTone10Tint,
                ),
            ),
        ),
        surface = ReefColorTokens.SurfaceTokens(
            page = ThemeColors.themeTone2,
            inverted = ThemeColors.themeTone1,
            overlay = ReefColorTokens.SurfaceTokens.SurfaceOverlayTokens(
                primary = GraphKeysB.graphKeyF,
                soft = NeutralColors.neutralTone3,
                muted = NeutralColors.neutralTone11,
            ),
            raised = ReefColorTokens.SurfaceTokens.SurfaceRaisedTokens(
                primary = GraphKeysB.graphKeyF,
                soft = NeutralColors.neutralTone3,
                muted = NeutralColors.neutralTone11,
            ),
            base = ReefColorTokens.SurfaceTokens.SurfaceBaseTokens(
                primary = NeutralColors.neutralTone9,
                soft = NeutralColors.neutralTone3,
                muted = NeutralColors.neutralTone11,
            ),
            brand = ReefColorTokens.SurfaceTokens.SurfaceBrandTokens(
                primary = GraphKeysB.graphKeyD,
                secondary = NeutralColors.neutralTone11,
                muted = NeutralColors.neutralTone8,
            ),
        ),
    )
}
