/*
 * Binds the QA menu's second page to a QaViewModel: it shows the state's qaRemoteConfigValue in a
 * text view and turns button clicks into view-model calls or UI events. setViewModel, a change to
 * the observed state LiveData and invalidateAll each set bits in mDirtyFlags. executeBindings
 * reads and clears those bits under a lock, re-registers the state observer and refreshes the
 * text; a full rebind also attaches the spinner adapters and click listeners. Each listener is a
 * PositionClickListener built with this binding as its callback and a number that onItemClick
 * switches on. onItemClick reads the current view model and input views only when the click
 * happens.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import callbacks.PositionClickListener
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.qa.QaViewModel
import io.bratavo.voi.qa.QaViewModel.QaUiEvent
import io.bratavo.voi.ride.HowToManuallyLockVehicleViewModel
import kotlinx.coroutines.launch
import app.network.callbacks.Logger2 as Logger
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import ride.CatchTheHelmetGameParams
import ride.TransportAlternativeLink as TransportAlternative
import ride.TransportAlternative as TransportAlternativeType
import app.ride.lockout.ReactionTestFailureThreshold
import app.dorlenex.RideRestriction as RestrictionRule
import app.dorlenex.ActionStatus as DorleNex
import app.dorlenex.DorleNexConfig
import app.dorlenex.DorleNexRestriction

/**
 * The QA menu's second page. Its base, FormDetailBindingBase, names the page's views generically;
 * which one is which button, spinner, input or switch follows the layout (click callbacks in the
 * order of the tagged views, input and switch ids in the order of their names).
 */
class QaMenuBinding private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>,
        ) : FormDetailBindingBase(bindingComponent,
        root,
        bindings[48] as EditText,
        bindings[13] as Button,
        bindings[55] as EditText,
        bindings[54] as EditText,
        bindings[58] as EditText,
        bindings[57] as EditText,
        bindings[9] as Spinner,
        bindings[14] as Spinner,
        bindings[50] as EditText,
        bindings[6] as Button,
        bindings[10] as Button,
        bindings[1] as Button,
        bindings[2] as Button,
        bindings[12] as Button,
        bindings[15] as Button,
        bindings[5] as Button,
        bindings[4] as Button,
        bindings[3] as Button,
        bindings[18] as SwitchCompat,
        bindings[23] as SwitchCompat,
        bindings[19] as SwitchCompat,
        bindings[20] as SwitchCompat,
        bindings[21] as SwitchCompat,
        bindings[22] as SwitchCompat,
        bindings[26] as RadioButton,
        bindings[28] as RadioButton,
        bindings[24] as SwitchCompat,
        bindings[11] as Button,
        bindings[59] as SwitchCompat,
        bindings[8] as Button,
        bindings[7] as TextView,
        bindings[44] as SwitchCompat,
        bindings[64] as SwitchCompat,
        bindings[52] as EditText,
        bindings[46] as EditText,
        bindings[61] as EditText,
), PositionClickListener.ClickCallback {

    companion object {
        @JvmField
        val sViewIdsToIndex = SparseIntArray().apply { 
            put(2131363612, 16)
            put(2131363620, 17)
            put(2131363613, 18)
            put(2131363616, 19)
            put(2131363617, 20)
            put(2131363618, 21)
            put(2131363619, 22)
            put(2131363615, 23)
            put(2131363626, 24)
            put(2131363623, 25)
            put(2131363624, 26)
            put(2131363622, 27)
            put(2131363625, 28)
            put(2131363621, 29)
            put(2131364540, 30)
            put(2131364542, 31)
            put(2131364534, 32)
            put(2131364537, 33)
            put(2131364535, 34)
            put(2131364536, 35)
            put(2131364527, 36)
            put(2131362989, 37)
            put(2131363839, 38)
            put(2131363840, 39)
            put(2131363001, 40)
            put(2131363002, 41)
            put(2131363821, 42)
            put(2131364140, 43)
            put(2131363847, 44)
            put(2131364236, 45)
            put(2131364237, 46)
            put(2131362100, 47)
            put(2131362101, 48)
            put(2131363388, 49)
            put(2131363389, 50)
            put(2131363932, 51)
            put(2131363933, 52)
            put(2131363272, 53)
            put(2131363274, 54)
            put(2131363273, 55)
            put(2131363275, 56)
            put(2131363277, 57)
            put(2131363276, 58)
            put(2131363789, 59)
            put(2131364254, 60)
            put(2131364255, 61)
            put(2131363875, 62)
            put(2131363880, 63)
            put(2131363879, 64)
            put(2131364139, 65)
            put(2131364138, 66)
            put(2131363944, 67)
            put(2131363945, 68)
        }

    }

    // bit 0: state LiveData changed, bit 1: view model changed, bit 2: full rebind
    private var mDirtyFlags: Long = -1L

    /**
     * Twelve click listeners, one per action. The number each one gets in init is the case
     * onItemClick runs for it, and executeBindings decides which view gets which listener.
     */
    private val defaultPhotoCaptureCallback: PositionClickListener
    private val dorleNexCallback: PositionClickListener
    private val reactionTestPageCallback: PositionClickListener
    private val howToLockScreenCallback: PositionClickListener
    private val runQaTestCallback: PositionClickListener
    private val refreshRemoteConfigCallback: PositionClickListener
    private val remoteConfigCallback: PositionClickListener
    private val logsCallback: PositionClickListener
    private val manualLockGuideCallback: PositionClickListener
    private val pulseHomeCallback: PositionClickListener
    private val photoCaptureCallback: PositionClickListener
    private val reactionGameCallback: PositionClickListener

    /**
     * mapBindings walks root and fills a 69-slot array (indexes 0 to 68), which the private
     * constructor passes to the base slot by slot.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 69, null, sViewIdsToIndex))

    init {
        // The tags on these views are cleared once the lookup is done. setRootTag(root) below then
        // ties this binding to its root view.
        this.saveButton.tag = null
        this.countrySpinner.tag = null
        this.regionSpinner.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        this.cancelButton.tag = null
        this.confirmButton.tag = null
        this.backButton.tag = null
        this.nextButton.tag = null
        this.skipButton.tag = null
        this.helpButton.tag = null
        this.retryButton.tag = null
        this.refreshButton.tag = null
        this.moreButton.tag = null
        this.acceptButton.tag = null
        this.declineButton.tag = null
        this.statusText.tag = null
        setRootTag(root)
        // listeners
        this.defaultPhotoCaptureCallback = PositionClickListener(this, 2)
        this.dorleNexCallback = PositionClickListener(this, 10)
        this.reactionTestPageCallback = PositionClickListener(this, 5)
        this.howToLockScreenCallback = PositionClickListener(this, 3)
        this.runQaTestCallback = PositionClickListener(this, 11)
        this.refreshRemoteConfigCallback = PositionClickListener(this, 7)
        this.remoteConfigCallback = PositionClickListener(this, 6)
        this.logsCallback = PositionClickListener(this, 12)
        this.manualLockGuideCallback = PositionClickListener(this, 8)
        this.pulseHomeCallback = PositionClickListener(this, 4)
        this.photoCaptureCallback = PositionClickListener(this, 1)
        this.reactionGameCallback = PositionClickListener(this, 9)
        // This sets only bit 4, so the first executeBindings attaches listeners and adapters.
        // Because mask 7 covers bit 4, that pass also reads the state.
        invalidateAll()
    }

    /**
     * The view model is stored before the flag is set. Bit 2 then forces the next pass to re-read
     * its state and move the LiveData registration to the new model.
     */
    override fun setViewModel(viewModel: QaViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(21)
        requestRebind()
    }

    /**
     * Any set bit counts as pending. After construction the flags are 4, so this is true until the
     * first executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites the flags instead of adding to them. Dropping bits 1 and 2 is
            // harmless because bit 4 alone already makes executeBindings redo everything they
            // would.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Slot 0 is the LiveData registered by updateLiveDataRegistration(0, …) in executeBindings. No
     * other slot is registered, so any other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelState(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Returning true marks the binding dirty. Bit 1 makes the next executeBindings read
     * state.value again and update statusText.
     */
    private fun onChangeViewModelState(viewModelState: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            // field id 0 stands for any change of the observed object
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                return true
            }
        }
        return false
    }

    /**
     * Any other id returns false, so the caller knows this layout does not use that variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // 21 is the view model's binding variable id
            21 -> {
                setViewModel(variable as QaViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Works on a copy of the flags that is taken and zeroed under the lock. A change arriving
     * during this pass sets fresh bits, so the next pass handles it and it is not lost.
     */
    override fun executeBindings() {
        var viewModelState: LiveData<QaViewModel.QaState>? = null
        var viewModelStateGetValueQaRemoteConfigValue: String? = null
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.viewModel
        var viewModelState1: QaViewModel.QaState? = null
        // Mask 7 matches any of the three bits. With no view model, viewModelState stays null, and
        // registering null at slot 0 drops the observer on the previous model's state.
        if ((dirtyFlags and 7L) != 0L) {

                if (viewModel != null) {
                    // read ViewModel.state
                    viewModelState = viewModel.state
                }
            updateLiveDataRegistration(0, viewModelState)


            if (viewModelState != null) {
                // read ViewModel.state.getValue()
                viewModelState1 = viewModelState.value
            }


            // If the view model, its state or the state's value is null, the text stays null.
            // statusText is then emptied instead of keeping an old value.
            if (viewModelState1 != null) {
                // read ViewModel.state.getValue().qaRemoteConfigValue
                viewModelStateGetValueQaRemoteConfigValue = viewModelState1.qaRemoteConfigValue
            }
        }
        // Listeners and spinner adapters are attached only on a full rebind. Switching the view
        // model keeps the same click callbacks, and those read this.viewModel at click time.
        if ((dirtyFlags and 4L) != 0L) {
            this.saveButton.setOnClickListener(this.runQaTestCallback)
            // Both spinners get their entries from string-array resources and use the platform's
            // simple item and drop-down layouts. Case 8 reads countrySpinner by selected item id,
            // and case 11 reads regionSpinner by selected item.
            this.countrySpinner.adapter = ArrayAdapter.createFromResource(countrySpinner.context, 2130903054, android.R.layout.simple_spinner_item).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            this.regionSpinner.adapter = ArrayAdapter.createFromResource(regionSpinner.context, 2130903055, android.R.layout.simple_spinner_item).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            this.cancelButton.setOnClickListener(this.remoteConfigCallback)
            this.confirmButton.setOnClickListener(this.manualLockGuideCallback)
            this.backButton.setOnClickListener(this.photoCaptureCallback)
            this.nextButton.setOnClickListener(this.defaultPhotoCaptureCallback)
            this.skipButton.setOnClickListener(this.dorleNexCallback)
            this.helpButton.setOnClickListener(this.logsCallback)
            this.retryButton.setOnClickListener(this.reactionTestPageCallback)
            this.refreshButton.setOnClickListener(this.pulseHomeCallback)
            this.moreButton.setOnClickListener(this.howToLockScreenCallback)
            this.acceptButton.setOnClickListener(this.reactionGameCallback)
            this.declineButton.setOnClickListener(this.refreshRemoteConfigCallback)
        }
        // The text refresh runs for any bit, including a full rebind, so it always matches the
        // latest registered state.
        if ((dirtyFlags and 7L) != 0L) {
            TextViewBindingAdapter.setText(statusText, viewModelStateGetValueQaRemoteConfigValue)
        }
    }

    /**
     * Runs the action for the listener's number. Every case first needs this.viewModel and returns
     * without doing anything when it is null.
     */
    override fun onItemClick(index: Int) {
        when (index) {
            1 -> {
                val viewModel = this.viewModel ?: return
                val optInSwitch = optInSwitch ?: return
                val locationSwitch = locationSwitch ?: return
                val cameraSwitch = cameraSwitch ?: return
                val microphoneSwitch = microphoneSwitch ?: return
                val pushSwitch = pushSwitch ?: return
                val notifySwitch = notifySwitch ?: return
                val termsSwitch = termsSwitch ?: return
                val optionOneRadio = optionOneRadio ?: return
                // Option one checked gives 0, option two checked gives 2, and neither gives 1.
                // optionTwoRadio is only read, and can only cause an early return, when option one
                // is not checked.
                val viewModelOnOptionOneSelectedOptionTwoSelectedQaRowClickPhotoCapture = if (optionOneRadio.isChecked) {
                    0
                } else {
                    val optionTwoRadio = optionTwoRadio ?: return
                    if (optionTwoRadio.isChecked) 2 else 1
                }
                viewModel.openPhotoCapture(true, optInSwitch.isChecked, locationSwitch.isChecked, cameraSwitch.isChecked, microphoneSwitch.isChecked, pushSwitch.isChecked, notifySwitch.isChecked, termsSwitch.isChecked, viewModelOnOptionOneSelectedOptionTwoSelectedQaRowClickPhotoCapture)
            }
            2 -> {
                val viewModel = this.viewModel ?: return
                // This is the same call with the first flag false, every switch value false and
                // option value 1, which is what case 1 sends when neither radio button is checked.
                viewModel.openPhotoCapture(false, false, false, false, false, false, false, false, 1)
            }
            3 -> {
                val viewModel = this.viewModel ?: return
                viewModel.uiEvents.value = QaUiEvent.OpenHowToLockScreen(HowToManuallyLockVehicleViewModel.LockType.EBIKE)
            }
            4 -> {
                val viewModel = this.viewModel ?: return
                // Cases 4 and 5 differ only in the path passed to OpenVoiPulseScreen: the root
                // path here, and the reaction-test path in case 5.
                val homePage = QaUiEvent.OpenVoiPulseScreen("/")
                viewModel.uiEvents.value = homePage
            }
            5 -> {
                val viewModel = this.viewModel ?: return
                val reactionTestPage = QaUiEvent.OpenVoiPulseScreen("/reaction-test")
                viewModel.uiEvents.value = reactionTestPage
            }
            6 -> {
                val viewModel = this.viewModel ?: return
                viewModel.uiEvents.value = QaUiEvent.OpenRemoteConfig
            }
            7 -> {
                val viewModel = this.viewModel ?: return
                // Launches the refresh in the view model's globalCoroutineScope and returns at
                // once. The click does not wait for the refresh, and nothing here reads its
                // result.
                viewModel.globalCoroutineScope.launch { viewModel.remoteConfig.refreshRemoteValues() }
            }
            8 -> {
                val viewModel = this.viewModel ?: return
                val vehicleTypeSpinner = countrySpinner ?: return
                // Only the item with id 0 picks EBIKE. Any other selection picks CABLE_LOCK, and
                // so does no selection, whose id is never 0.
                val lockType = if (vehicleTypeSpinner.selectedItemId == 0L) {
                    HowToManuallyLockVehicleViewModel.LockType.EBIKE
                } else {
                    HowToManuallyLockVehicleViewModel.LockType.CABLE_LOCK
                }
                viewModel.uiEvents.value = QaUiEvent.OpenHowToLockScreen(lockType)
            }
            9 -> {
                val viewModel = this.viewModel ?: return
                // All nine text inputs and both switches must exist, or the click does nothing.
                // Their text is read as strings and parsed below.
                val totalAttempts = tagInput?.text?.toString() ?: return
                val attemptTtl = nameInput?.text?.toString() ?: return
                val maxInterval = postalCodeInput?.text?.toString() ?: return
                val scoreToWin = noteInput?.text?.toString() ?: return
                val reactionSwitch = darkModeSwitch ?: return
                val limit1Duration = emailInput?.text?.toString() ?: return
                val limit1Count = phoneInput?.text?.toString() ?: return
                val limit2Duration = cityInput?.text?.toString() ?: return
                val limit2Count = addressInput?.text?.toString() ?: return
                val publicTransportSwitch = marketingSwitch ?: return
                val transportAlternativeUrl = codeInput?.text?.toString() ?: return
                val reactionSwitchIsChecked = reactionSwitch.isChecked
                val publicTransportSwitchIsChecked = publicTransportSwitch.isChecked

                // a limit is only set when both its duration and its count are numbers
                val firstLimit = limit1Duration.toIntOrNull()?.let { duration ->
                    limit1Count.toIntOrNull()?.let { count -> ReactionTestFailureThreshold(duration, count) }
                }
                // The second limit follows the same rule as the first: it exists only when both of
                // its fields parse as integers.
                val secondLimit = limit2Duration.toIntOrNull()?.let { duration ->
                    limit2Count.toIntOrNull()?.let { count -> ReactionTestFailureThreshold(duration, count) }
                }
                // Gives null, not an empty list, when neither limit is complete. For example, the
                // pairs "30"/"3" and "60"/"" give a single ReactionTestFailureThreshold(30, 3).
                val limits = listOfNotNull(firstLimit, secondLimit).takeIf { it.isNotEmpty() }
                // A blank URL, including one made only of spaces, gives no transport alternative.
                // Otherwise the switch picks PUBLIC_TRANSPORT when checked and TAXI when not.
                val transportAlternative = transportAlternativeUrl.takeUnless { it.isBlank() }?.let { url ->
                    TransportAlternative(
                        if (publicTransportSwitchIsChecked) TransportAlternativeType.PUBLIC_TRANSPORT else TransportAlternativeType.TAXI,
                        url,
                    )
                }
                // Each number falls back to a default when its text is not an integer. For
                // example, "" for total attempts gives 10, "abc" for attemptTtl gives 500, and the
                // defaults for maxInterval and scoreToWin are 1000 and 7.
                val game = CatchTheHelmetGameParams(
                    totalAttempts.toIntOrNull() ?: 10,
                    attemptTtl.toIntOrNull() ?: 500,
                    maxInterval.toIntOrNull() ?: 1000,
                    scoreToWin.toIntOrNull() ?: 7,
                    reactionSwitchIsChecked,
                    limits,
                    transportAlternative,
                )
                val reactionTest = QaUiEvent.NavigateToReactionGame(game)
                viewModel.uiEvents.value = reactionTest
            }
            10 -> {
                val viewModel = this.viewModel ?: return
                val dorleNexSwitch = autoPlaySwitch ?: return
                val dorleNexSwitchIsChecked = dorleNexSwitch.isChecked
                // With the switch on, the screen gets this fixed config; with it off,
                // OpenDorleNexScreen gets null.
                val dorleNexConfig = DorleNexConfig(DorleNex.DEFAULT, DorleNexRestriction(DorleNex.BEGINNER, RestrictionRule.RestrictionByExperienceDetails(6, 10)), 0)
                val dorleNexScreen = QaUiEvent.OpenDorleNexScreen(if (dorleNexSwitchIsChecked) dorleNexConfig else null)
                viewModel.uiEvents.value = dorleNexScreen
            }
            11 -> {
                val viewModel = this.viewModel ?: return
                val spinnerInput = regionSpinner ?: return
                val qAOption = spinnerInput.selectedItem
                // The selected item is matched against the view model's string array by equality,
                // and its index picks the test. An item not in the array gives -1, and any index
                // outside 0 to 4 does nothing.
                when (viewModel.resourceProvider.getStringArray().indexOf(qAOption)) {
                    0 -> {
                        val statusLogger = viewModel.logDispatcher
                        statusLogger.log(Logger.LogLevel.WARN, "TEST", "QA menu testing warning message", mapOf("someParamName" to "someParamValue"))
                    }
                    1 -> {
                        // This exception leaves onItemClick on the thread that delivered the
                        // click; nothing here catches it.
                        throw RuntimeException("QA menu testing exception logging")
                    }
                    2 -> {
                        viewModel.errorsDispatcher.reportNonFatal(NonFatalError.TestNonFatalError)
                    }
                    3 -> {
                        viewModel.errorsDispatcher.reportFatal(FatalError.TestFatalError)
                    }
                    4 -> {
                        // Only an attempt is recorded, using fixed values. Nothing here reports a
                        // completion or failure for fakeRequestId.
                        viewModel.networkRequestsTracker.onAttempt("fakeRequestId", "QA menu", "https://demo".toHttpUrl(), "NETWORK_TRACE_TEST", headersOf("someHeader", "someValue"), mapOf("someExtra" to "someExtraValue"))
                    }
                }
            }
            // Like cases 3 to 6 and 8 to 10, this case only sets an event on uiEvents. Whatever
            // observes uiEvents does the actual screen change.
            12 -> {
                val viewModel = this.viewModel ?: return
                viewModel.uiEvents.value = QaUiEvent.OpenLogs
            }
        }
    }
}
