/*
 * Immutable holder for a detail layout. Id, price, recurring flag and specifications are required,
 * while badge, strikethrough price, period suffix, purchase action, disclaimer, footer and
 * background color may be null.
 */
package app.solvaren.model

import app.layout.BackgroundColor
import app.layout.BadgeLayoutModel
import app.solvaren.layout.FooterModel
import app.solvaren.layout.PurchaseAction
import app.solvaren.layout.SpecificationsModel

data class SolvaRenDetailLayoutModel(
    val id: String,
    val recurring: Boolean,
    val title: ArrayList<*>,
    val titleBadge: BadgeLayoutModel?,
    val description: ArrayList<*>,
    val price: String,
    val strikethroughPrice: String?,
    val periodSuffix: String?,
    val specifications: SpecificationsModel,
    val purchaseAction: PurchaseAction?,
    val disclaimer: ArrayList<*>?,
    val footer: FooterModel?,
    val backgroundColor: BackgroundColor?,
)
