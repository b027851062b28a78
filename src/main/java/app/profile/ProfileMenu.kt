package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.dorlenex.StringResources
import io.bratavo.voi.R

/**
 * The profile's menu under its top bar (ProfileCard's content; the tree calls it and declares it
 * nowhere, so it is written from that call): the content card, the wallet, receipts and inbox
 * tiles, then (once loaded) a row for each of the other entries the state shows.
 */
@Composable
fun ProfileMenu(
    state: ProfileState,
    onCardViewed: (ProfileState.ProfileCard) -> Unit,
    onCardClicked: (ProfileState.ProfileCard) -> Unit,
    balance: Double?,
    onWalletClicked: () -> Unit,
    onReceiptsClicked: () -> Unit,
    onInboxClicked: () -> Unit,
    onActivityScoreClicked: () -> Unit,
    onWorkProfileClicked: () -> Unit,
    onWorkProfileHappyToHelpClicked: () -> Unit,
    onWorkProfileNoThanksClicked: () -> Unit,
    onInviteFriendClicked: () -> Unit,
    onDiscountsClicked: () -> Unit,
    onSpeedModeChanged: (Boolean) -> Unit,
    onFeedbackClicked: () -> Unit,
) {
    // The top bar's content area scrolls (CollapsingTopBar), so the menu itself does not.
    Column(Modifier.padding(16.dp)) {
        state.card?.let { card ->
            ProfileListItem(Modifier, card, { onCardViewed(card) }, { onCardClicked(card) })
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            IconTextButton(StringResources.get(R.string.instantload), onWalletClicked, Modifier.testTag("profileWalletButtonTestTag"), R.drawable.ic_wallet)
            Spacer(Modifier.weight(1f))
            IconTextButton(StringResources.get(R.string.receipts), onReceiptsClicked, Modifier.testTag("profileReceiptsButtonTestTag"), R.drawable.ic_receipt)
            Spacer(Modifier.weight(1f))
            IconTextButton(StringResources.get(R.string.notifications), onInboxClicked, Modifier.testTag("profileInboxButtonTestTag"), R.drawable.ic_inbox)
        }
        // While loading, the skeleton stands for the rows below the tiles.
        if (state.loading) {
            ProfileSkeleton()
            return@Column
        }
        if (state.showsScore) MenuRow("activity_score", onActivityScoreClicked)
        if (state.showReferralAmount) MenuRow(state.referralAmount ?: "invite_friends", onInviteFriendClicked)
        MenuRow(StringResources.get(R.string.promo_center_inner_page_header_title) + if (state.discounts > 0) " (${state.discounts})" else "", onDiscountsClicked)
        if (state.showWorkProfileRow) MenuRow("work_profile", onWorkProfileClicked)
        if (state.hasFeedbackUrl) MenuRow("feedback", onFeedbackClicked)
    }
}

@Composable
private fun MenuRow(text: String, onClick: () -> Unit) {
    Text(text, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp))
}
