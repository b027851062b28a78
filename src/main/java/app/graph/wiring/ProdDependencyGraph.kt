package app.graph.wiring

import colors.BrandColors
import colors.GraphKeysB
import colors.NeutralColors
import colors.StatusColors
import colors.ThemeColors

/**
 * Because this is a Kotlin object, the token tree below is built once, on first access to the
 * object, and then shared by every reader. It has the same shape as SandboxDependencyGraph.graph,
 * and both expose a ReefColorTokens under the name graph, so a caller can switch between them
 * without other changes. The content alert colors and the whole fill alert block are identical in
 * both graphs. A change to either must be made in both files to keep the graphs in step.
 */
object ProdDependencyGraph {
    /**
     * Several groups repeat a stepped pattern, so changing one entry usually means shifting its
     * neighbours too. Every fill alert set uses tone n for primary, n + 2 for secondary, n + 1 for
     * hard and the nTint for tint. For example, info is brandTone4, 6, 5 and 4Tint, and error is
     * 1, 3, 2 and 1Tint. Each brand and accent soft set is its subtle set moved one step along.
     * Brand subtle statusTone7, 5, 4 becomes soft 5, 4, 3, and accent subtle 1, 13, 11 becomes
     * soft 13, 11, 14. Brand medium and mediumAccessible hold the same three values. Frost uses
     * themeTone13 through themeTone19 in order, except medium secondary and hard, which are
     * themeTone3 and themeTone4. The overlay, raised and base surfaces all share soft neutralTone6
     * and muted neutralTone4. Fill hard and surface inverted are both themeTone5.
     */
    val graph = ReefColorTokens(
        content = ReefColorTokens.ContentTokens(
            primary = NeutralColors.neutralTone13,
            secondary = GraphKeysB.graphKeyA,
            heading = ReefColorTokens.ContentTokens.ContentHeadingTokens(
                primary = GraphKeysB.graphKeyF,
                secondary = NeutralColors.neutralTone9,
                tertiary = GraphKeysB.graphKeyB,
                accent = GraphKeysB.graphKeyA,
            ),
            muted = GraphKeysB.graphKeyF,
            body = ReefColorTokens.ContentTokens.ContentBodyTokens(
                primary = GraphKeysB.graphKeyF,
                secondary = NeutralColors.neutralTone9,
                accent = NeutralColors.neutralTone5,
                emphasis = GraphKeysB.graphKeyE,
            ),
            icon = ReefColorTokens.ContentTokens.ContentIconTokens(
                primary = GraphKeysB.graphKeyF,
                secondary = GraphKeysB.graphKeyB,
                accent = GraphKeysB.graphKeyA,
            ),
            inlineLink = ReefColorTokens.ContentTokens.ContentInlineLinkTokens(
                primary = GraphKeysB.graphKeyB,
                active = StatusColors.statusTone10,
                hard = StatusColors.statusTone3,
            ),
            alert = ReefColorTokens.ContentTokens.ContentAlertTokens(
                success = BrandColors.brandTone4,
                info = BrandColors.brandTone13,
                warning = BrandColors.brandTone16,
                error = BrandColors.brandTone1,
            ),
        ),
        fill = ReefColorTokens.FillTokens(
            primary = ThemeColors.themeTone6,
            secondary = NeutralColors.neutralTone6,
            hard = ThemeColors.themeTone5,
            neutral = ReefColorTokens.FillTokens.FillNeutralTokens(
                subtle = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSubtleTokens(
                    primary = NeutralColors.neutralTone4,
                    muted = NeutralColors.neutralTone6,
                    soft = NeutralColors.neutralTone2,
                ),
                soft = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSoftTokens(
                    primary = NeutralColors.neutralTone2,
                    secondary = NeutralColors.neutralTone13,
                    muted = NeutralColors.neutralTone6,
                ),
                medium = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralMediumTokens(
                    primary = NeutralColors.neutralTone12,
                    muted = NeutralColors.neutralTone7,
                    soft = NeutralColors.neutralTone13,
                ),
                hard = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralHardTokens(
                    primary = GraphKeysB.graphKeyF,
                    secondary = NeutralColors.neutralTone11,
                    muted = NeutralColors.neutralTone5,
                ),
            ),
            brand = ReefColorTokens.FillTokens.FillBrandTokens(
                subtle = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSubtleTokens(
                    primary = StatusColors.statusTone7,
                    secondary = StatusColors.statusTone5,
                    hard = StatusColors.statusTone4,
                ),
                soft = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSoftTokens(
                    primary = StatusColors.statusTone5,
                    secondary = StatusColors.statusTone4,
                    hard = StatusColors.statusTone3,
                ),
                medium = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumTokens(
                    primary = GraphKeysB.graphKeyB,
                    secondary = StatusColors.statusTone10,
                    hard = StatusColors.statusTone3,
                ),
                mediumAccessible = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumAccessibleTokens(
                    primary = GraphKeysB.graphKeyB,
                    secondary = StatusColors.statusTone10,
                    hard = StatusColors.statusTone3,
                ),
                hard = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandHardTokens(
                    primary = GraphKeysB.graphKeyC,
                    secondary = StatusColors.statusTone10,
                    accessibleHard = GraphKeysB.graphKeyB,
                ),
            ),
            accent = ReefColorTokens.FillTokens.FillAccentTokens(
                subtle = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSubtleTokens(
                    primary = StatusColors.statusTone1,
                    secondary = StatusColors.statusTone13,
                    hard = StatusColors.statusTone11,
                ),
                soft = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSoftTokens(
                    primary = StatusColors.statusTone13,
                    secondary = StatusColors.statusTone11,
                    hard = StatusColors.statusTone14,
                ),
                medium = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentMediumTokens(
                    primary = StatusColors.statusTone14,
                    secondary = StatusColors.statusTone8,
                    hard = StatusColors.statusTone11,
                ),
                hard = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentHardTokens(
                    primary = StatusColors.statusTone12,
                    secondary = StatusColors.statusTone8,
                    accessibleHard = StatusColors.statusTone14,
                ),
            ),
            frost = ReefColorTokens.FillTokens.FillFrostTokens(
                soft = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostSoftTokens(
                    primary = ThemeColors.themeTone13,
                    secondary = ThemeColors.themeTone14,
                    hard = ThemeColors.themeTone15,
                ),
                medium = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostMediumTokens(
                    primary = ThemeColors.themeTone16,
                    secondary = ThemeColors.themeTone3,
                    hard = ThemeColors.themeTone4,
                ),
                hard = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostHardTokens(
                    primary = ThemeColors.themeTone17,
                    secondary = ThemeColors.themeTone18,
                    hard = ThemeColors.themeTone19,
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
            page = ThemeColors.themeTone3,
            inverted = ThemeColors.themeTone5,
            overlay = ReefColorTokens.SurfaceTokens.SurfaceOverlayTokens(
                primary = GraphKeysB.graphKeyE,
                soft = NeutralColors.neutralTone6,
                muted = NeutralColors.neutralTone4,
            ),
            raised = ReefColorTokens.SurfaceTokens.SurfaceRaisedTokens(
                primary = NeutralColors.neutralTone10,
                soft = NeutralColors.neutralTone6,
                muted = NeutralColors.neutralTone4,
            ),
            base = ReefColorTokens.SurfaceTokens.SurfaceBaseTokens(
                primary = NeutralColors.neutralTone1,
                soft = NeutralColors.neutralTone6,
                muted = NeutralColors.neutralTone4,
            ),
            brand = ReefColorTokens.SurfaceTokens.SurfaceBrandTokens(
                primary = GraphKeysB.graphKeyA,
                secondary = NeutralColors.neutralTone1,
                muted = GraphKeysB.graphKeyE,
            ),
        ),
    )
}
