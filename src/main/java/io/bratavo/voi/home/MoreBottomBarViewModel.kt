/*
 * Keeps the menu's display state and turns menu taps into analytics events plus a navigation
 * target. State lives in one MediatorLiveData fed by user info, loyalty, the inbox feature flag
 * and content cards, plus a one-off ride score eligibility check. Each source rewrites only its
 * own field by copying the current State. selectItem tracks events first and then publishes the
 * section through a single-delivery event that the fragment turns into navigation.
 */
package io.bratavo.voi.home

import a4.update
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import dw.FeaturesRegistry
import io.bratavo.voi.loyalty.LoyaltyManager
import jv.EntryPoint
import jv.EventTracker
import jv.ObvaDorEvent
import jv.ImpactMenuEvent
import jv.MenuTapEvent
import jv.VoialtyEvent
import jv.WalletEvent
import jv.WalletMenuEvent
import lz.UserInfoRepository
import mu.BaseViewModel
import nv.BrazeContentCardProvider
import vy.RideScoreEligibility
import zu.SingleLiveEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class MoreBottomBarViewModel(
    coroutineContext: CoroutineContext,
    private val userInfoRepository: UserInfoRepository,
    private val analyticsEventDispatcher: EventTracker,
    loyaltyManager: LoyaltyManager,
    private val featuresRegistry: FeaturesRegistry,
    private val rideScoreEligibility: RideScoreEligibility,
    private val brazeContentCardProvider: BrazeContentCardProvider,
) : BaseViewModel(coroutineContext) {

    data class State(
        val userName: String? = null,
        val isLoyaltyMenuVisible: Boolean = false,
        val isInboxEnabled: Boolean = false,
        val inboxHasNewMessages: Boolean = false,
        val isRideScoreEnabled: Boolean = false,
    )

    enum class MenuItem {
        FREE_RIDES, VOIALTY, WALLET, IMPACT, INBOX, RIDE_SCORE,
    }

    sealed class MenuSection {
        object EmptySection : MenuSection()
        object ObvaDorSection : MenuSection()
        object VoialtySection : MenuSection()
        object WalletSection : MenuSection()
        object ImpactSection : MenuSection()
        object InboxSection : MenuSection()
        object RideScoreSection : MenuSection()
        object OtherSection : MenuSection()
    }

    private val state = MediatorLiveData<State>()
    val stateLiveData: MediatorLiveData<State> = state

    private val _mainSection = SingleLiveEvent<MenuSection?>(null)
    val mainSection: SingleLiveEvent<MenuSection?> = _mainSection

    init {
        launch {
            // Eligibility is a suspend lookup run once in the view model's coroutine scope, so
            // isRideScoreEnabled stays false until it returns.
            val isRideScoreEligible = rideScoreEligibility.isEligible()
            state.update(null) {
                copy(isRideScoreEnabled = isRideScoreEligible)
            }
        }
        // Seeding a default State gives the source callbacks below a value to copy from.
        state.value = State()
        state.addSource(userInfoRepository.userInfo) { user ->
            state.update(null) {
                copy(userName = user.value?.firstName)
            }
        }
        state.addSource(loyaltyManager.loyalty) { loyalty ->
            state.update(null) {
                // The loyalty entry shows whenever any loyalty value is present; null hides it.
                copy(isLoyaltyMenuVisible = loyalty != null)
            }
        }
        state.addSource(featuresRegistry.features().inboxEnabled) { enabled ->
            state.update(null) {
                // A missing flag value counts as disabled.
                copy(isInboxEnabled = enabled ?: false)
            }
        }
        state.addSource(brazeContentCardProvider.contentCards().asLiveData()) {
            state.update(null) {
                copy(inboxHasNewMessages = it)
            }
        }
    }

    fun selectItem(item: MenuItem) {
        // The when is an expression over the enum, so a new MenuItem will not compile until it
        // gets events and a section here. For example, WALLET yields two events, WalletEvent and
        // then WalletMenuEvent with the MENU entry point, paired with WalletSection.
        val (events, mainSection) = when(item) {
            MenuItem.FREE_RIDES ->
                listOf(ObvaDorEvent()) to MenuSection.ObvaDorSection
            MenuItem.VOIALTY ->
                listOf(VoialtyEvent()) to MenuSection.VoialtySection
            MenuItem.WALLET ->
                listOf(WalletEvent(), WalletMenuEvent(EntryPoint.MENU)) to MenuSection.WalletSection
            MenuItem.IMPACT ->
                listOf(ImpactMenuEvent(EntryPoint.MENU)) to MenuSection.ImpactSection
            // Inbox and ride score both record a plain MenuTapEvent and differ only in the section
            // they open.
            MenuItem.INBOX ->
                listOf(MenuTapEvent()) to MenuSection.InboxSection
            MenuItem.RIDE_SCORE ->
                listOf(MenuTapEvent()) to MenuSection.RideScoreSection
        }

        // Events are tracked in list order before the section is published, so analytics are
        // recorded before navigation starts.
        events.forEach(analyticsEventDispatcher::track)

        _mainSection.value = mainSection
    }
}
