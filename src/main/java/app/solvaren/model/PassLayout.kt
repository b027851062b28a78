package app.solvaren.model

import link.LinkSignupState
import link.PassItemData
import welbeto.WelbeToAvailableProductsLinkLayoutModel
import welbeto.WelbeToProductHeaderLayoutModel
import welbeto.WelbeToProductLayoutModel
import welbeto.WelbeToStackLayoutModel

/** The sections of the pass list page. */
sealed interface PassLayout {

    enum class Orientation { HORIZONTAL, VERTICAL }

    /** Shown in place of the passes while the user has none. */
    data class PlaceholderSection(val title: String) : PassLayout

    /** The passes on sale, by category, with the zone's shared pricing. */
    data class PassSectionData(
        val orientation: Orientation,
        val title: String,
        val sharedPricing: PassItemData,
        val passes: List<LinkSignupState>,
    ) : PassLayout

    /** The user's active products. */
    sealed interface WelbeTo : PassLayout {
        /** One active product under the header (first layout version). */
        data class WelbeToSection(
            val header: WelbeToProductHeaderLayoutModel,
            val product: WelbeToProductLayoutModel,
            val availableProductsLink: WelbeToAvailableProductsLinkLayoutModel?,
        ) : WelbeTo

        /** The active products as stacks (second layout version). */
        data class WelbeToSectionV2(
            val header: WelbeToProductHeaderLayoutModel,
            val stacks: List<WelbeToStackLayoutModel>,
            val cardActionData: LinkSignupState?,
            val availableProductsLink: WelbeToAvailableProductsLinkLayoutModel?,
        ) : WelbeTo
    }
}
