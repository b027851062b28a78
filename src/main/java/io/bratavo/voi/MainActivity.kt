package io.bratavo.voi

import analytics.EventTracker
import analytics.MainActivityCreatedEvent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.navOptions
import app.ComposableHolder
import databinding.MainActivityBinding
import errors.ErrorReporter
import app.feature.config.FeatureRegistry
import app.feature.config.FeatureStore
import javax.inject.Inject
import kotlinx.coroutines.launch
import locale.ContextLocalizer
import locator.ServiceLocator
import app.network.callbacks.Logger2
import app.analytics3.NavControllerHolder
import app.navigation2.NavigationHelper
import precheck.PrecheckTokenManager
import remoteconfig.RemoteValuesProvider
import ui.callbacks.ActivityCallbacks
import app.user.UserInfoRepository
import app.di4.MainViewModelFactoryProvider
import io.bratavo.voi.location.TrackRideService
import io.bratavo.voi.ride.RideSessionKeeper

class MainActivity : Hilt_MainActivity() {
  val navController: NavController by lazy { navigationHelper.navController(this) }
  /**
   * Binds the first child of the content view, so this must not be read before setContentView.
   * Unsynchronized because it is used only from activity callbacks.
   */
  val binding: MainActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
    MainActivityBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
  }

  @Inject
  lateinit var analyticsEventDispatcher: EventTracker

  @Inject
  lateinit var appSettings: ErrorReporter

  @Inject
  lateinit var navigationHelper: NavigationHelper

  @Inject
  lateinit var locationTracker: Logger2

  @Inject
  lateinit var tripManager: FeatureRegistry

  @Inject
  lateinit var pushNotifications: FeatureStore

  @Inject
  lateinit var paymentManager: RemoteValuesProvider

  @Inject
  lateinit var sessionManager: ActivityCallbacks

  @Inject
  lateinit var precheckTokenManager: PrecheckTokenManager

  @Inject
  lateinit var userInfoRepository: UserInfoRepository

  @Inject
  lateinit var rideSessionKeeper: RideSessionKeeper

  lateinit var mainViewModel: MainViewModel

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Replaces the stored intent so later reads of intent see this one rather than the launch
    // intent.
    setIntent(intent)

    intent.data?.let {
      mainViewModel.deepLinkHandler.handleDeepLink(intent, it)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme is set before super.onCreate and setContentView so inflated views pick it up.
    setTheme(2132083854)
    val mainViewModelFactory = ServiceLocator.getServiceInstance(this, MainViewModelFactoryProvider::class.java)
      .getMainViewModelFactory()

    mainViewModel =
      ViewModelProvider(this, mainViewModelFactory).get(MainViewModel::class)
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    // Seeds the night mode from the starting configuration; onConfigurationChanged keeps it
    // current afterwards.
    mainViewModel.updateNightMode(resources.configuration.uiMode)

    setContentView(R.layout.activity_main)
    setSupportActionBar(binding.toolbar)
    binding.header.actionButton.setOnClickListener { onSupportNavigateUp() }

    val navController = navController
    navController.addOnDestinationChangedListener(::onDestinationChanged)

    val workAroundTheOldWayToGetCallbacksIntoCompose = NavControllerHolder(navController)
    mainViewModel.navActions.setupWithNavController(workAroundTheOldWayToGetCallbacksIntoCompose)

    // The wallet's two requests and ride history, as app/geo/ActionLambda's MainActivity branch routes them
    // (Vouchers, AutoRedeemVoucherAction, RideHistory); its other branches name destinations the graph does not hold yet.
    fun onUiState(uiState: MainViewModel.NavigationAction?) {
      when (uiState) {
        MainViewModel.NavigationAction.NavigateToWallet ->
          onDestinationSelected(R.id.nav_item_vouchers, intArrayOf(R.id.vouchersBottomSheet), null)
        is MainViewModel.NavigationAction.NavigateToAutoRedeemVoucherInWalletPaymentsFragment ->
          onDestinationSelected(R.id.nav_item_vouchers, intArrayOf(R.id.vouchersBottomSheet), Bundle().apply {
            putString("auto_redeem_voucher_code", uiState.voucherCode)
          })
        // The referral screen, by the destination ActionLambda opens for NavigationAction.InviteFriends.
        MainViewModel.NavigationAction.NavigateToReferral ->
          onDestinationSelected(R.id.invite_friends_entry_point, intArrayOf(), null)
        // Not again when ride history is the current screen (ActionLambda's back-stack check).
        MainViewModel.NavigationAction.NavigateToRideHistory ->
          if (navController.currentDestination?.id != R.id.idl_ride_history) navigationHelper.navigateToDestination(navController, R.id.idl_ride_history)
        is MainViewModel.NavigationAction.NavigateToTalviViaLocationTracking ->
          onDestinationSelected(R.id.safety_center_location_tracking, intArrayOf(), Bundle().apply { putString("rideId", uiState.rideId) })
        // The activity score link (DeepLinkRouter's "activityscore"): the screen DispatchLambda opens at activityScoreFragment.
        // The scan link (DeepLinkRouter's "scan"): back on the home, whose scanner opens (its OpenScan).
        MainViewModel.NavigationAction.NavigateToScan -> {
          navController.popBackStack(R.id.home_label, false)
          val home = (supportFragmentManager.findFragmentById(R.id.main_nav_host) as? androidx.navigation.fragment.NavHostFragment)?.childFragmentManager
          // As for the help link: the pop is carried out first, so that the home is the primary fragment again.
          home?.executePendingTransactions()
          (home?.primaryNavigationFragment as? io.bratavo.voi.home.HomeFragment)?.openScan()
        }
        // A signed-out rider (the router's logged-out action): the login host.
        MainViewModel.NavigationAction.NavigateToLogin ->
          if (navController.currentDestination?.id != R.id.loginHostFragment) navigationHelper.navigateToDestination(navController, R.id.loginHostFragment)
        MainViewModel.NavigationAction.NavigateToActivityScore ->
          onDestinationSelected(R.id.activityScoreFragment, intArrayOf(), null)
        // The debt link (DebtPaymentsFragment), by ActionLambda's PendingPaymentsAction destination with its request_id.
        is MainViewModel.NavigationAction.NavigateToPendingPaymentsFragment ->
          onDestinationSelected(R.id.nav_item_debt_collection_fragment, intArrayOf(R.id.paymentFragment), Bundle().apply { putString("request_id", uiState.requestId) })
        // The help link: ActionLambda's Help opens nav_item_help, in this version the home's help tab.
        MainViewModel.NavigationAction.NavigateToHelp -> {
          navController.popBackStack(R.id.home_label, false)
          val home = (supportFragmentManager.findFragmentById(R.id.main_nav_host) as? androidx.navigation.fragment.NavHostFragment)?.childFragmentManager
          home?.executePendingTransactions()
          (home?.primaryNavigationFragment as? io.bratavo.voi.home.HomeFragment)
            ?.let { ViewModelProvider(it)[io.bratavo.voi.home.HomeViewModel::class.java].selectedTab.value = io.bratavo.voi.home.HomeViewModel.HomeTab.HELP }
        }
        // The FAQ link (DeepLinkRouter's "faq"): the FAQ topics, as the help menu opens them.
        MainViewModel.NavigationAction.NavigateToFaq -> onDestinationSelected(R.id.faqMenuFragment, intArrayOf(), null)
        // The ride mode link (DeepLinkRouter's "dorlenex"): the ride mode screen, which fetches the rider's setting.
        MainViewModel.NavigationAction.NavigateToDorleNex -> onDestinationSelected(R.id.dorleNexFragment, intArrayOf(), null)
        // The pass links (DeepLinkRouter's "pass" and "pass_details"): the pass screens, as ActionLambda's Pass and
        // SolvaRenDetailAction open them (nav_item_pass; 0x7f0a008f on the named product's detail).
        MainViewModel.NavigationAction.NavigateToSolvaRenList -> onDestinationSelected(R.id.nav_item_pass, intArrayOf(), null)
        is MainViewModel.NavigationAction.NavigateToSolvaRenDetailFragment ->
          navigationHelper.navigateToDestination(navController, R.id.id_7f0a008f, Bundle().apply {
            putString("io.bratavo.voi_pass_initial_screen", "detail")
            putString("io.bratavo.voi_pass_product_name", uiState.productName)
          })
        // The payment link: the payment methods host (paymentsNavGraph, as the wallet opens it); with no method yet
        // it opens on adding one (payment_add_only, as the ride prerequisites' payment step opens it).
        MainViewModel.NavigationAction.NavigateToWalletPayments ->
          onDestinationSelected(R.id.paymentsNavGraph, intArrayOf(R.id.payment_manual_billing), null)
        MainViewModel.NavigationAction.NavigateToAddPaymentMethod ->
          onDestinationSelected(R.id.paymentsNavGraph, intArrayOf(R.id.payment_manual_billing), Bundle().apply { putBoolean("io.bratavo.payment_add_only", true) })
        // The e-mail sign-in link (DeepLinkRouter's "emailAssociation"): token validation, as ActionLambda case 27 opens it.
        is MainViewModel.NavigationAction.NavigateToVerificationFragmentV2 ->
          navigationHelper.navigateToDestination(navController, R.id.id_7f0a03a1, Bundle().apply { putString("email_verification_token", uiState.token) },
            navOptions { popUpTo(R.id.id_7f0a0613) { inclusive = true } })
        // The link-e-mail link (DeepLinkRouter's "linkEmail"): LinkEmailDeeplinkFragment at 0x7f0a05d4 with the link's
        // three values, as the tree's ActionLambda routes EmailLinkingVerificationAction.
        is MainViewModel.NavigationAction.NavigateToEmailLinkingVerification ->
          navigationHelper.navigateToDestination(navController, R.id.id_7f0a05d4, Bundle().apply {
            putString("signInToken", uiState.signInToken)
            putString("linkingToken", uiState.linkingToken)
            putString("otpCode", uiState.otpCode)
          })
        else -> {}
      }
    }

    mainViewModel.uiState.observe(this, Observer(::onUiState))

    // A required update (the backend's version check) covers the app with the update-required screen.
    mainViewModel.isUpdateRequired.observe(this) { required ->
      if (required && navController.currentDestination?.id != R.id.updateRequiredFragment) navigationHelper.navigateToDestination(navController, R.id.updateRequiredFragment)
    }

    // A ride under way is tracked in the background: TrackRideService (declared in the manifest) records it while it runs.
    rideSessionKeeper.rideState.observe(this) { state ->
      val tracking = Intent(this, TrackRideService::class.java)
      if (state.rideSession != null) startService(tracking) else stopService(tracking)
    }
    // The remote configuration is fetched at start, so the flags the features read follow it (only the QA menu fetched it).
    lifecycleScope.launch { paymentManager.refreshRemoteValues() }

    // A ride already under way is fetched at start (the tree's home state refreshes the keeper when it first sees the app online, ComposeLambdaDispatcher case 1; that home view model is out).
    rideSessionKeeper.refresh()

    fun onUserInfo(@Suppress("UNUSED_PARAMETER") userInfo: Any?) {
    }

    userInfoRepository.getProfile().observe(this, Observer(::onUserInfo))

    val data = intent.data
    if (data != null) {
      mainViewModel.deepLinkHandler.handleDeepLink(intent, data)
    }

    analyticsEventDispatcher.track(MainActivityCreatedEvent())
    findViewById<ComposeView>(R.id.compose_view).let {
      // The composition is disposed when this activity's lifecycle is destroyed.
      it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this))
      it.setContent(ComposableHolder.composableContent)
    }

    sessionManager.attach(this)
  }

  /**
   * The session manager is detached and token fetching stopped here; both start again in
   * onResume, so they only run while the activity is resumed.
   */
  override fun onPause() {
    sessionManager.detach()
    precheckTokenManager.stopFetchingToken()
    super.onPause()
  }

  override fun onResume() {
    sessionManager.attach(this)
    precheckTokenManager.startFetchingToken(this)
    super.onResume()
  }

  private fun onDestinationChanged(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
  ) {
    navigationHelper.onNavigationChanged(destination)
  }

  // Navigates to a top-level destination unless the current destination already belongs to it.
  fun onDestinationSelected(
    destinationId: Int,
    tabDestinationIds: IntArray,
    arguments: Bundle?
  ) {
    val navOptions = navOptions {
      // Non-inclusive, so home stays at the bottom of the back stack after any tab switch.
      popUpTo(R.id.home_label) {
        inclusive = false
      }
      anim {
        enter = 2130772054
        exit = 2130772055
        popEnter = 2130772053
        popExit = 2130772056
      }
    }

    // Null when the current destination is the target or any tab destination; no current
    // destination is treated as id 0. With tabs [a, b], current b and target a, nothing navigates.
    val targetId = destinationId.takeUnless {
      (tabDestinationIds + destinationId).contains(navController.currentDestination?.id ?: 0)
    }

    if (targetId != null) {
      // Home pops back to its existing entry rather than pushing a second copy.
      if (targetId == R.id.home_label) {
        navController.popBackStack(R.id.home_label, false)
      } else {
        navigationHelper.navigateTo(navController, targetId, arguments, navOptions)
      }
    }
  }

  /**
   * Runs before onCreate and before injection, so the localizer is looked up through
   * ServiceLocator and wraps the context before super receives it.
   */
  public override fun attachBaseContext(context: Context) {
    super.attachBaseContext(
      ServiceLocator.getServiceInstance(context, ConfigProvider::class.java)
        .config
        .wrapContext(context)
    )
  }

  public interface ConfigProvider {
    val config: ContextLocalizer
  }

  override fun onSupportNavigateUp(): Boolean {
    return navController.navigateUp()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    mainViewModel.updateNightMode(newConfig.uiMode)
  }

  companion object
}
