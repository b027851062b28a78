/*
 * Builds the profile screen from caller-supplied state, in this order: an optional profile card, a
 * banner, a row of three shortcut buttons, then a column of list rows. The function holds no state
 * of its own. Flags in ProfileUiState decide which rows appear, and every tap goes to a callback
 * passed in by the caller. The top-level children are emitted straight into the caller's layout,
 * so the caller's container arranges them. While isLoading is true, the column holds only the
 * skeleton, but the card, banner and button row above it still render.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.lambdas.ItemStyle
import app.compose.lambdas.ListItemData
import app.compose.lambdas.PaymentMethodListComponents
import app.contentcards.Placement
import app.contentcards.ShimmerBanner
import app.dialog2.DialogView
import app.dialog2.IllustrationType
import app.dorlenex.AppTheme
import app.dorlenex.StringResources
import app.ui.theme.Dimens
import app.ui.theme.LocalBottomBarPadding

@Composable
fun ProfileScreenContent(
    state: ProfileUiState,
    balance: Double?,
    onItemPrimaryClick: (ProfileUiState.ProfileCard) -> Unit,
    onItemSecondaryClick: (ProfileUiState.ProfileCard) -> Unit,
    onWalletClick: () -> Unit,
    onReceiptsClick: () -> Unit,
    onInboxClick: () -> Unit,
    onPrimaryMessageClick: () -> Unit,
    onSecondaryMessageClick: () -> Unit,
    onIllustrationClick: () -> Unit,
    onIllustrationSecondaryClick: () -> Unit,
    onSupportClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onValueChange: (text: String) -> Unit,
    onLogoutClick: () -> Unit,
) {
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing))
    // When state.card is null, both the card and the spacer after it are skipped, so no extra gap
    // is left. Both click lambdas capture the same non-null card and pass it back to the caller.
    state.card?.let {
        ProfileListItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.contentPadding),
            card = it,
            onPrimaryClick = { onItemPrimaryClick(it) },
            onSecondaryClick = { onItemSecondaryClick(it) },
        )
        Spacer(modifier = Modifier.height(Dimens.medium))
}
    // The banner is given the PROFILE placement and the possibly null balance on every
    // composition, whether or not the profile is loading.
    ShimmerBanner(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.contentPadding),
        placement = Placement.PROFILE,
        balance = balance,
        )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {

        IconTextButton(
            StringResources.get(R.string.instantload),
            onWalletClick,
            Modifier.testTag("profileWalletButtonTestTag"),
            R.drawable.ic_wallet,
        )

        // Equal weighted spacers with fill set to true share the leftover row width. The first
        // button sits at the start, the last at the end, and the middle one is centred between
        // them.
        Spacer(modifier = Modifier.weight(1f, true))
        IconTextButton(
            StringResources.get(R.string.receipts),
            onReceiptsClick,
            Modifier.testTag("profileReceiptsButtonTestTag"),
            R.drawable.ic_receipt,
        )
        Spacer(modifier = Modifier.weight(1f, true))

        IconTextButton(
            StringResources.get(R.string.notifications),
            onInboxClick,
            Modifier.testTag("profileInboxButtonTestTag"),
            R.drawable.ic_inbox,
        )
    }

    Spacer(modifier = Modifier.height(AppTheme.dimens.large))

    Column(
        modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing),
    ) {
        // The loading branch replaces every list row below, including the help and promo rows that
        // otherwise always show.
        if (state.isLoading) {
            ProfileSkeleton(
        )
        } else {
            // Each verification row brings its own trailing spacer inside its condition, so a
            // hidden row leaves no gap.
            if (state.showScooterVerification) {
                PaymentMethodListComponents.renderListItem(
                    ListItemData(
                        StringResources.get(R.string.miscellaneous_verified_scooter_text),
                        StringResources.get(R.string.miscellaneous_verify_identity_scooter_help),
                        null,
                        R.drawable.ic_verified_scooter,
                        true,
                    ),
                    ItemStyle.DEFAULT,
                ) {
                    onPrimaryMessageClick()
                }
                Spacer(modifier = Modifier.height(AppTheme.dimens.small))
            }
            if (state.showEdaVerification) {
                PaymentMethodListComponents.renderListItem(
                    ListItemData(
                        StringResources.get(R.string.miscellaneous_verified_eda_text),
                        StringResources.get(R.string.miscellaneous_verify_eda_help),
                        null,
                        R.drawable.ic_verified_shield,
                        true,
                    ),
                    ItemStyle.DEFAULT,
                ) {
                    onSecondaryMessageClick()
                }
                Spacer(modifier = Modifier.height(AppTheme.dimens.small))
            }
            // The dialog call sits inside composition, so it is made again on each recomposition
            // while showMileageUpload stays true. Its removal depends on the state flag changing
            // after one of the forwarded callbacks runs.
            if (state.showMileageUpload) {
                DialogView.showDialog(
                    imageType = IllustrationType.ILLUSTRATION,
                    painter = painterResource(id = R.drawable.ic_profile_verify),
                    title = StringResources.get(R.string.miscellaneous_eda_verification_instructions),
                    body = StringResources.get(R.string.miscellaneous_eda_upload_mileage_list_help),
                    primaryButtonLabel = StringResources.get(R.string.miscellaneous_cta_upload_mileage_list),
                    onPrimaryClick = {
                        onIllustrationClick()
                    },
                    onSecondaryClick = {
                        onIllustrationSecondaryClick()
                    }
                )
            }

            // The help row and the promo row that follows have no condition and appear whenever
            // loading has finished.
            PaymentMethodListComponents.renderListItem(
                ListItemData(
                    StringResources.get(R.string.help_title),
                    StringResources.get(R.string.miscellaneous_help_text),
                    null,
                    R.drawable.ic_help,
                    true,
                ),
                ItemStyle.DEFAULT,
            ) {
                onSupportClick()
            }
            Spacer(modifier = Modifier.height(AppTheme.dimens.small))

            // Only a positive count becomes badge text. For example, a badgeCount of 3 gives "3",
            // while 0 or a negative count gives null.
            val badgeText = if (state.badgeCount > 0) state.badgeCount.toString() else null

            PaymentMethodListComponents.renderListItem(
                ListItemData(
                    StringResources.get(R.string.promo_center_inner_page_header_title),
                    null,
                    badgeText,
                    R.drawable.ic_discount,
                    true,
                ),
                ItemStyle.DEFAULT,
            ) {
                onNotificationsClick()
            }

            // The larger spacer lives inside the condition, so the gap before this group only
            // appears when the get-code row does.
            if (state.showGetCode) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.large))
                PaymentMethodListComponents.renderListItem(
                    ListItemData(
                        StringResources.get(R.string.appbundlemessaging_preferences_add_get_code_menu_action),
                        null,
                        null,
                        R.drawable.ic_share,
                        true,
                    ),
                    ItemStyle.DEFAULT,
                ) {
                    // Both the get-code and marketing rows share onValueChange, which tells them
                    // apart only by these fixed keys, "get_code" and "marketing". Renaming a key
                    // changes what the caller receives.
                    onValueChange("get_code")
                }
            }
            if (state.showMarketing) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.small))
                PaymentMethodListComponents.renderListItem(
                    ListItemData(
                        StringResources.get(R.string.appbundlemessaging_preferences_marketing_title),
                        null,
                        null,
                        R.drawable.ic_gift,
                        true,
                    ),
                    ItemStyle.DEFAULT,
                ) {
                    onValueChange("marketing")
                }
            }
            // The logout row is set apart from the rows above by a large spacer, but only when
            // showLogout is true.
            if (state.showLogout) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.large))
                PaymentMethodListComponents.renderListItem(
                    ListItemData(
                        StringResources.get(R.string.offerfunnel_invite_flow_logout),
                        StringResources.get(R.string.offer_commuters_consent_dialog_logout_primary_button),
                        null,
                        R.drawable.ic_logout,
                        true,
                    ),
                    ItemStyle.DEFAULT,
                ) {
                    onLogoutClick()
                }
            }
            // The extra-large gap is followed by the height read from LocalBottomBarPadding in the
            // current composition. This adds bottom space equal to that value after the last row.
            Spacer(modifier = Modifier.height(AppTheme.dimens.xl))
            Spacer(modifier = Modifier.height(LocalBottomBarPadding.current))
        }
    }
}
