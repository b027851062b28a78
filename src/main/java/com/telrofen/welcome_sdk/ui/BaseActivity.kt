package com.telrofen.welcome_sdk.ui

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.di.KoinSetup
import com.telrofen.welcome_sdk.modules.Modules
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The SDK's screens (written from its subclasses' calls): each names its screen and module,
 * reported as the screen the user is on when it opens; back closes it where [isScreenCloseable];
 * its dependencies come from the SDK's own Koin application.
 */
abstract class BaseActivity : ComponentActivity(), KoinComponent {

    abstract val screenName: ScreenName

    abstract val module: Modules

    override fun getKoin(): Koin = KoinSetup.koinApplication!!.koin

    open fun closeScreen() = finish()

    open fun isScreenCloseable(): Boolean = true

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        get<StateHolder>().setScreenName(screenName)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isScreenCloseable()) closeScreen()
            }
        })
        safeOnCreate(savedInstanceState)
    }

    /** The screen's own creation, after the base's. */
    open fun safeOnCreate(savedInstanceState: Bundle?) {}

    /** Tells the user the server could not be reached; [retry] runs when the user tries again. */
    fun showNoNetworkMessage(retry: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.onboard_sdk_no_network)
            .setCancelable(false)
            .setPositiveButton(R.string.onboard_sdk_btn_retry) { _, _ -> retry() }
            .show()
    }
}
