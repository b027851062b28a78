/*
 * Builds one ReefColorTokens tree and maps each content, fill and surface role to a constant from
 * five palette sources. Values go straight into the nested constructors, with no calculation, so
 * the tree depends only on those constants. Each interactive set has enabled, hover and pressed
 * colors. Each fill alert set also has a transparent tint.
 */
package app.graph.wiring

import colors.BrandColors
import colors.GraphKeysB
import colors.NeutralColors
import colors.StatusColors
import colors.ThemeColors

/**
 * Several roles reuse one constant, so a change to one of them may be meant for all. The inline
 * link set is the same as fill brand medium: graphKeyB, statusTone10 and statusTone3. Brand hard
 * reuses statusTone10 for hover and graphKeyB for pressed. Each content alert color matches the
 * enabled tone of its fill alert set, while mandatory and pending exist only under fill. graphKeyF
 * serves every primary, nonadaptableWhite and neutral hard enabled. graphKeyA serves
 * nonadaptableBlack, heading and icon inverted, and surface brand enabled. Content disabled,
 * neutralTone13, is also neutral soft hover and medium pressed. Backdrop matches frost medium
 * hover.
 */
object ProdDependencyGraph {
    /**
     * Several groups repeat a stepped pattern, so changing one entry usually means shifting its
     * neighbours too. Every fill alert set uses tone n for enabled, n + 2 for hover, n + 1 for
     * pressed and the nTint for transparent. For example, info is brandTone4, 6, 5 and 4Tint, and error is
     * 1, 3, 2 and 1Tint. Each brand and accent soft set is its subtle set moved one step along.
     * Brand subtle statusTone7, 5, 4 becomes soft 5, 4, 3, and accent subtle 1, 13, 11 becomes
     * soft 13, 11, 14. Brand medium and mediumAccessible hold the same three values. Frost uses
     * themeTone13 through themeTone19 in order, except medium hover and pressed, which are
     * themeTone3 and themeTone4. The overlay, raised and base surfaces all share hover neutralTone6
     * and pressed neutralTone4. Fill frostStroke and surface loader are both themeTone5.
     */
    val graph = ReefColorTokens(
        content = ReefColorTokens.ContentTokens(
            disabled = NeutralColors.neutralTone13,
            nonadaptableBlack = GraphKeysB.graphKeyA,
            heading = ReefColorTokens.ContentTokens.ContentHeadingTokens(
                primary = GraphKeysB.graphKeyF,
                secondary = NeutralColors.neutralTone9,
                accent = GraphKeysB.graphKeyB,
                inverted = GraphKeysB.graphKeyA,
            ),
            nonadaptableWhite = GraphKeysB.graphKeyF,
            body = ReefColorTokens.ContentTokens.ContentBodyTokens(
                primary = GraphKeysB.graphKeyF,
                secondary = NeutralColors.neutralTone9,
                tertiary = NeutralColors.neutralTone5,
                inverted = GraphKeysB.graphKeyE,
            ),
            icon = ReefColorTokens.ContentTokens.ContentIconTokens(
                primary = GraphKeysB.graphKeyF,
                brand = GraphKeysB.graphKeyB,
                inverted = GraphKeysB.graphKeyA,
            ),
            inlineLink = ReefColorTokens.ContentTokens.ContentInlineLinkTokens(
                enabled = GraphKeysB.graphKeyB,
                hover = StatusColors.statusTone10,
                pressed = StatusColors.statusTone3,
            ),
            alert = ReefColorTokens.ContentTokens.ContentAlertTokens(
                info = BrandColors.brandTone4,
                success = BrandColors.brandTone13,
                warning = BrandColors.brandTone16,
                error = BrandColors.brandTone1,
            ),
        ),
        fill = ReefColorTokens.FillTokens(
            disabledTransparent = ThemeColors.themeTone6,
            disabled = NeutralColors.neutralTone6,
            frostStroke = ThemeColors.themeTone5,
            neutral = ReefColorTokens.FillTokens.FillNeutralTokens(
                subtle = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSubtleTokens(
                    enabled = NeutralColors.neutralTone4,
                    hover = NeutralColors.neutralTone6,
                    pressed = NeutralColors.neutralTone2,
                ),
                soft = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralSoftTokens(
                    enabled = NeutralColors.neutralTone2,
                    hover = NeutralColors.neutralTone13,
                    pressed = NeutralColors.neutralTone6,
                ),
                medium = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralMediumTokens(
                    enabled = NeutralColors.neutralTone12,
                    hover = NeutralColors.neutralTone7,
                    pressed = NeutralColors.neutralTone13,
                ),
                hard = ReefColorTokens.FillTokens.FillNeutralTokens.FillNeutralHardTokens(
                    enabled = GraphKeysB.graphKeyF,
                    hover = NeutralColors.neutralTone11,
                    pressed = NeutralColors.neutralTone5,
                ),
            ),
            brand = ReefColorTokens.FillTokens.FillBrandTokens(
                subtle = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSubtleTokens(
                    enabled = StatusColors.statusTone7,
                    hover = StatusColors.statusTone5,
                    pressed = StatusColors.statusTone4,
                ),
                soft = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandSoftTokens(
                    enabled = StatusColors.statusTone5,
                    hover = StatusColors.statusTone4,
                    pressed = StatusColors.statusTone3,
                ),
                medium = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumTokens(
                    enabled = GraphKeysB.graphKeyB,
                    hover = StatusColors.statusTone10,
                    pressed = StatusColors.statusTone3,
                ),
                mediumAccessible = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandMediumAccessibleTokens(
                    enabled = GraphKeysB.graphKeyB,
                    hover = StatusColors.statusTone10,
                    pressed = StatusColors.statusTone3,
                ),
                hard = ReefColorTokens.FillTokens.FillBrandTokens.FillBrandHardTokens(
                    enabled = GraphKeysB.graphKeyC,
                    hover = StatusColors.statusTone10,
                    pressed = GraphKeysB.graphKeyB,
                ),
            ),
            accent = ReefColorTokens.FillTokens.FillAccentTokens(
                subtle = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSubtleTokens(
                    enabled = StatusColors.statusTone1,
                    hover = StatusColors.statusTone13,
                    pressed = StatusColors.statusTone11,
                ),
                soft = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentSoftTokens(
                    enabled = StatusColors.statusTone13,
                    hover = StatusColors.statusTone11,
                    pressed = StatusColors.statusTone14,
                ),
                medium = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentMediumTokens(
                    enabled = StatusColors.statusTone14,
                    hover = StatusColors.statusTone8,
                    pressed = StatusColors.statusTone11,
                ),
                hard = ReefColorTokens.FillTokens.FillAccentTokens.FillAccentHardTokens(
                    enabled = StatusColors.statusTone12,
                    hover = StatusColors.statusTone8,
                    pressed = StatusColors.statusTone14,
                ),
            ),
            frost = ReefColorTokens.FillTokens.FillFrostTokens(
                soft = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostSoftTokens(
                    enabled = ThemeColors.themeTone13,
                    hover = ThemeColors.themeTone14,
                    pressed = ThemeColors.themeTone15,
                ),
                medium = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostMediumTokens(
                    enabled = ThemeColors.themeTone16,
                    hover = ThemeColors.themeTone3,
                    pressed = ThemeColors.themeTone4,
                ),
                hard = ReefColorTokens.FillTokens.FillFrostTokens.FillFrostHardTokens(
                    enabled = ThemeColors.themeTone17,
                    hover = ThemeColors.themeTone18,
                    pressed = ThemeColors.themeTone19,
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
            backdrop = ThemeColors.themeTone3,
            loader = ThemeColors.themeTone5,
            overlay = ReefColorTokens.SurfaceTokens.SurfaceOverlayTokens(
                enabled = GraphKeysB.graphKeyE,
                hover = NeutralColors.neutralTone6,
                pressed = NeutralColors.neutralTone4,
            ),
            raised = ReefColorTokens.SurfaceTokens.SurfaceRaisedTokens(
                enabled = NeutralColors.neutralTone10,
                hover = NeutralColors.neutralTone6,
                pressed = NeutralColors.neutralTone4,
            ),
            base = ReefColorTokens.SurfaceTokens.SurfaceBaseTokens(
                enabled = NeutralColors.neutralTone1,
                hover = NeutralColors.neutralTone6,
                pressed = NeutralColors.neutralTone4,
            ),
            brand = ReefColorTokens.SurfaceTokens.SurfaceBrandTokens(
                enabled = GraphKeysB.graphKeyA,
                hover = NeutralColors.neutralTone1,
                pressed = GraphKeysB.graphKeyE,
            ),
        ),
    )
}
