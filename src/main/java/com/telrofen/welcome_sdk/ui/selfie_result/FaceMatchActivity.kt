/*
 * Checks on creation that the running module is a FaceMatch, inflates the layout, and builds a
 * presenter that reports through a private subject. That subject's subscriber publishes the result
 * to ResultBus and finishes the screen. The presenter then drives the contract's view methods,
 * which only switch parts of the layout on or off or set texts.
 */
package com.telrofen.welcome_sdk.ui.selfie_result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ResultBus
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.binding.FaceMatchV2Binding
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.ui.BaseActivity
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.get

/**
 * The face match module's screen (written from FaceMatchPresenter's calls, on the face match
 * layout): its presenter matches the selfie against the ID on the SDK server while the screen
 * shows the steps, and the result it publishes ends the module, handed on to the flow. Back
 * leaves the module as cancelled.
 */
class FaceMatchActivity : BaseActivity(), FaceMatchContract.View {

    override val screenName: ScreenName = ScreenName.FACE_MATCH
    override val module: Modules = Modules.FACE_MATCH

    private lateinit var views: ActivityFaceMatchBindingWrapper
    private var presenter: FaceMatchPresenter? = null
    private var handOn: Disposable? = null

    override fun closeScreen() {
        // With no presenter, as when creation stopped early, the screen simply finishes.
        presenter?.handleUserCancelled() ?: finish()
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        // Any other module, or none, closes the screen before anything is inflated, which leaves
        // views and presenter unset.
        val faceMatch = IncodeWelcome.getInstance().currentModule as? FaceMatch ?: return finish()
        val binding = FaceMatchV2Binding.inflate(layoutInflater)
        views = ActivityFaceMatchBindingWrapper(binding)
        setContentView(binding.root)
        // A PublishSubject replays nothing, so the subscription is made before the presenter
        // starts and can emit.
        val bus = PublishSubject.create<FaceMatchResult>()
        handOn = bus.subscribe { result ->
            ResultBus.publish(result)
            finish()
        }
        // The presenter starts processing as soon as it is built, and the three mode flags are
        // fixed to false here.
        presenter = FaceMatchPresenter(
            view = this,
            repo = get(),
            spoofAttempt = false,
            isSubmitOnlyMode = false,
            isTestMode = false,
            isAgeAssuranceUXEnabled = get<IncodeWelcome.InternalConfig>().isManualEntry,
            faceMatchBus = bus,
            faceMatch = faceMatch,
        ).also { it.startProcessing() }
    }

    override fun onDestroy() {
        // The presenter is released first, then the subscription, so a late result neither reaches
        // ResultBus nor finishes the screen.
        presenter?.onDestroy()
        handOn?.dispose()
        super.onDestroy()
    }

    /**
     * Completable.fromAction runs the swap only when the presenter subscribes: the progress is
     * hidden and the matching images are shown.
     */
    override fun startAnimation(): Completable = Completable.fromAction {
        views.getProgressBarContainer().visibility = View.GONE
        views.getContainerMatchingImages().visibility = View.VISIBLE
    }

    override fun updateViews(state: FaceMatchViewStateGenerator.ViewState) {
        views.getProgressTextTitle()?.setText(R.string.onboard_sdk_face_match_progress_title)
        // Passports get their own subtitle, and every other id type shares the ID one.
        views.getProgressTextSubtitle()?.setText(
            if (state.idType == IdScan.IdType.PASSPORT) R.string.onboard_sdk_face_match_passport else R.string.onboard_sdk_face_match_id
        )
    }

    override fun showProgressWithoutAnimation(withoutAnimation: Boolean) {
        views.getProgressBarContainer().visibility = View.VISIBLE
    }

    override fun showResultSubmitOnlyMode(result: FaceMatchResult) {
        views.getSubmitOnlyState().visibility = View.VISIBLE
    }

    override fun showResultAnimationMode(result: FaceMatchResult) {
        views.getRightResultMark().visibility = View.VISIBLE
        views.getContainerUserAlreadyExists().visibility = if (result.existingUser) View.VISIBLE else View.GONE
    }

    override fun showLivenessCheckResult(passed: Boolean) {
        views.getSpoofWarningContainer().visibility = if (passed) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras; the screen finds its module through IncodeWelcome's
            // current module instead.
            context.startActivity(Intent(context, FaceMatchActivity::class.java))
        }
    }
}
