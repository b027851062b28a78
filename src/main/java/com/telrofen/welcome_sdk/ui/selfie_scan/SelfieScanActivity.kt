/*
 * Shows the selfie scan module in Compose. safeOnCreate takes the running SelfieScan module from
 * IncodeWelcome, gathers its collaborators from Koin and builds its dependencies on this
 * activity's lifecycle and a fresh camera preview. It then hands these to SelfieScanModuleScreen.
 * Leaving through back or close goes to closeScreen, which publishes a cancelled result before
 * finishing.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.camera.view.PreviewView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.di.KoinSetup
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.selfie_scan.di.SelfieScanDependencyProvider
import com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel.SelfieScanModuleViewModel
import org.koin.compose.KoinIsolatedContext
import org.koin.core.component.get

/**
 * Hosts the selfie scan module on screen (SelfieScanModuleScreen, written for a host that builds
 * its dependencies on the activity's lifecycle and a camera preview of its own): the flow's running
 * SelfieScan module, its steps, and its end. The module's view model closes the screen when it is
 * done; the user leaving it (back, or the close button) ends the module as cancelled.
 */
class SelfieScanActivity : BaseActivity() {

    override val screenName: ScreenName = ScreenName.SELFIE_SCAN_SCREEN
    override val module: Modules = Modules.SELFIE

    /**
     * The result is published before finish, so the flow hears of the cancellation even though the
     * activity is going away.
     */
    override fun closeScreen() {
        ResultBus.publish(SelfieScanResult(ResultCode.USER_CANCELLED))
        finish()
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        // If the current module is null or not a SelfieScan, the activity finishes without content
        // and without publishing any result.
        val selfieScan = IncodeWelcome.getInstance().currentModule as? SelfieScan ?: return finish()
        // closeScreenAction only finishes, while moduleQuitAttempt also publishes USER_CANCELLED.
        // The close button shows only when commonConfig is present and its flag is true.
        val handler = ActivityActionsHandler(
            closeScreenAction = ::finish,
            moduleQuitAttempt = ::closeScreen,
            showCloseButton = IncodeWelcome.getInstance().commonConfig?.isShowCloseButton == true,
        )
        // This one events instance is shared by the dependency provider and the view model.
        val events = EventUtilsWrapper(get(), get(), Modules.SELFIE)
        val internalConfig = get<IncodeWelcome.InternalConfig>()
        val permissions = get<RepositoryHelper>()
        val screenNameHolder = get<StateHolder>()
        val provider = SelfieScanDependencyProvider(getKoin(), selfieScan, events).init(
            lifecycleOwner = this,
            cameraPreview = PreviewView(this),
            faceSizeConstraint = SelfieGuidelineSpecs.getFaceSizeConstraint(),
            activityActionsHandler = handler,
        )
        setContent {
            IncodeTheme {
                KoinIsolatedContext(KoinSetup.koinApplication!!) {
                    // The factory runs only when no view model is stored yet, so a recreated
                    // activity keeps the existing one.
                    val model = viewModel {
                        SelfieScanModuleViewModel(internalConfig, events, selfieScan, permissions, screenNameHolder)
                    }
                    SelfieScanModuleScreen(provider, model, handler)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are sent; the screen reads its module from IncodeWelcome's current module.
            context.startActivity(Intent(context, SelfieScanActivity::class.java))
        }
    }
}
