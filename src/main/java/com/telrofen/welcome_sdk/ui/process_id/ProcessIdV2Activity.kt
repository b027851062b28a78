/*
 * Runs an ID-processing step behind a full-screen loading animation. start puts the caller's ID
 * category into the launching intent, and the activity reads it back lazily and passes it to a
 * view model built from Koin-resolved dependencies. Processing starts once when the content first
 * composes. A later activity result of RESULT_OK publishes the view model's result before the
 * screen finishes.
 */
package com.telrofen.welcome_sdk.ui.process_id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.views.LoadingIndicator
import org.koin.core.component.get

class ProcessIdV2Activity : BaseActivity() {

    /**
     * Null when the extra is absent, and the view model receives it unchanged.
     */
    private val idCategory: IdCategory? by lazy { intent.getSerializableExtra("extraIdCategory") as IdCategory? }

    /**
     * The no-network callback refers back to this same lazy property. It can only run after the
     * view model exists, so a retry reruns processId on the same instance.
     */
    private val viewModel: ProcessIdViewModel by lazy {
        val incodeWelcome = get<IncodeWelcome>()
        val repository = get<IncodeWelcomeRepository>()
        ProcessIdViewModel(
            repository,
            incodeWelcome,
            idCategory,
            { showNoNetworkMessage { viewModel.processId() } },
            ::finish,
        )
    }

    override val screenName: ScreenName = ScreenName.ID_PROCESS
    override val module: Modules = Modules.PROCESS_ID

    override fun closeScreen() {
        finish()
    }

    override fun isScreenCloseable(): Boolean = false

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        setContent {
            IncodeTheme {
                // Keyed on Unit, so processing starts when the content first composes and not on
                // each recomposition.
                LaunchedEffect(key1 = Unit) {
                    viewModel.processId()
                }
                LoadingIndicator.showLottieWithLabels(
                    primaryTextRes = R.string.onboard_sdk_process_id_loading_title,
                    secondaryTextRes = R.string.onboard_sdk_process_id_loading_subtitle,
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            viewModel.publishResult()
        }
        // Runs for every result code, so any result other than RESULT_OK closes the screen without
        // publishing.
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, processId: ProcessId) {
            val intent = Intent(context, ProcessIdV2Activity::class.java).apply {
                putExtra("extraIdCategory", processId.idCategory)
            }
            context.startActivity(intent)
        }
    }
}
