/*
 * Shows a scooter's pairing screen and then its ride screen as two data-bound scenes in one shared
 * scene root, and runs the unlock and ride-start flow between them. Observers on the
 * activity-scoped HomeViewModel's LiveData call updateScene, which picks a scene: a scooter means
 * the paired scene, otherwise a ride session means the unlocked scene. The choice passes through
 * goToScene's throttle into changeScene, which sets up the scene just shown. onResume asks for
 * Bluetooth and uses up any pending pairing request. startUnlock writes the unlock code (for
 * "btv1" scooters) and then startRide starts background status checks.
 */
package io.bratavo.voi.fragment.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.android.support.AndroidSupportInjection
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R
import io.bratavo.voi.ServiceLocator
import io.bratavo.voi.data.Status
import io.bratavo.voi.databinding.ViewRideSessionScenePairedBinding
import io.bratavo.voi.databinding.ViewRideSessionSceneReadyBinding
import io.bratavo.voi.dialog.ConfirmDialog
import io.bratavo.voi.dialog.InfoDialog
import io.bratavo.voi.location.LocationProvider
import io.bratavo.voi.location.LocationSituationResolver
import io.bratavo.voi.model.Resource
import io.bratavo.voi.model.RideSession
import io.bratavo.voi.model.Scooter
import io.bratavo.voi.parking.ParkingRulesViewModel
import io.bratavo.voi.scan.ScanRequest
import io.bratavo.voi.ui.FragmentHelper
import io.bratavo.voi.view.SlideShowView
import io.bratavo.voi.viewmodel.HomeViewModel
import io.bratavo.voi.viewmodel.RideDuration
import io.bratavo.voi.viewmodel.SilentException
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.functional.bind
import nl.komponents.kovenant.task
import nl.komponents.kovenant.then
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import q.r.p_2
import java.util.HashMap

/**
 * When a ride is about to start, this fragment manages the [Scene] transition to the next state.
 */
class RideSessionFragment : Fragment(), FragmentHelper {

    /** in-ride mode. */
    private var dorleNex: DorleNex? = null

    private var analyticsHelper: ConfirmDialog? = null

    private var appConfig: InfoDialog? = null

    private var isStarting: Boolean = false
    /**
     * rideTask and isStarting are set together in startRide so only one checkRidingStatus task
     * starts per ride; resetObserver clears both so the next ride can start another.
     */
    private var rideTask: Promise<Unit, Exception>? = null

    private var hostActivity: DialogFragment? = null

    /**
     * Maps view ids to views for findLocalView; onDestroyView clears it so a recreated view is
     * never served views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override var currentDialog: DialogFragment? = null

    /** the initial resting state of this Fragment. */
    lateinit var pairedScene: Scene

    /** data binding of the pairing scene. */
    lateinit var pairedSceneDataBinding: ViewRideSessionScenePairedBinding

    /** state of this fragment where riding action starts. */
    lateinit var unlockedScene: Scene

    /** view shown while loading. */
    lateinit var loader: View

    /** state of this fragment's current display. */
    private var currentScene: Scene? = null

    lateinit var locationProvider: LocationProvider

    private lateinit var settingsStore: LocationSituationResolver

    private var pendingRequests: p_2<ScanRequest>? = null

    /**
     * Resolved on first read in onResume; BluetoothManager.adapter is null on devices without
     * Bluetooth.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        val bluetoothManager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /** View model for this fragment. */
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java) }

    /**
     * Each service is taken from ServiceLocator on first use and then kept; requireContext means
     * the first use must happen while attached.
     */
    private val braze by lazy { ServiceLocator.get(requireContext()).braze }
    private val rideCountService by lazy { ServiceLocator.get(requireContext()).rideCountService }
    private val logary by lazy { ServiceLocator.get(requireContext()).logary }
    private val vehicleService by lazy { ServiceLocator.get(requireContext()).vehicleService }
    private val database by lazy { ServiceLocator.get(requireContext()).database }

    /**
     * Holds the shortName of the last failed pairing that showed the "scanning" dialog, so a
     * second failure for the same scooter shows a plain message instead.
     */
    private var lastPairedScooterId = ""

    /**
     * Delayed scene changes from goToScene are queued here, and each one checks isAdded before it
     * runs.
     */
    private val handler = Handler()

    private val analytics by lazy { ServiceLocator.get(requireContext()).analytics }
    private val adjust by lazy { ServiceLocator.get(requireContext()).adjust }

    /**
     * Earliest time at which goToScene may change scene at once; it starts at construction time,
     * so the first request is never delayed.
     */
    private var lastRequestTime = System.currentTimeMillis()

    /** minimum delay between two scene changes. */
    private val sceneChangeDelay = 1000L

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so injected members are ready before the
        // fragment's restore steps run.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        val layout =
            inflater.inflate(R.layout.fragment_home, container, false) as ViewGroup
        // The loader consumes every touch while visible, which blocks taps on the scene
        // underneath; it starts hidden until isLoading emits true.
        loader = layout.findViewById<View>(R.id.loaderView).also {
            it.setOnTouchListener { _, _ -> true }
            it.visibility = View.GONE
        }
        try {
            Settings.System.getInt(requireContext().contentResolver, "auto_time")
        } catch (e: Settings.SettingNotFoundException) { }

        // Both scenes use this container, and TransitionManager.go swaps its content between their
        // roots.
        val sceneFound = layout.findViewById<ViewGroup>(R.id.sceneRoot)

        // Each binding gets the view model, the fragment and the view lifecycle owner, so layout
        // expressions stop observing when the view is destroyed; the paired binding is kept
        // because scooterObserver pushes scooters into it.
        ViewRideSessionScenePairedBinding.inflate(inflater, sceneFound, false).also {
            it.setViewModel(viewModel)
            it.setFragment(this)
            it.setLifecycleOwner(viewLifecycleOwner)
        }.also { pairedSceneDataBinding = it }.run {
            pairedScene = Scene(sceneFound, pairedSceneDataBinding.root)
        }

        // ready to ride
        ViewRideSessionSceneReadyBinding.inflate(inflater, sceneFound, false)
            .also {
                it.setViewModel(viewModel)
                it.setFragment(this)
                it.setLifecycleOwner(viewLifecycleOwner)
            }.run { root
            }.also { unlockedScene = Scene(sceneFound, it) }

        layout.findViewById<View>(R.id.loaderView).setOnTouchListener { _, _ -> true }

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the cache is cleared; viewCache itself is kept and refilled after the view is
        // recreated.
        viewCache?.clear()
    }

    override fun onResume() {
        super.onResume()

        // The check fails for both a disabled adapter and a null one, so the enable request is
        // also sent when there is no adapter at all.
        if (bluetoothAdapter?.isEnabled != true) {
            val btEnabledIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(btEnabledIntent, REQUEST_ENABLE_BT)
        }

        // The request is copied and the field cleared at once, before the async pairing finishes,
        // so each pending pairing is handled by one resume only.
        viewModel.pendingPairing?.copy()?.also { request ->
            val shortName = request.shortName
            viewModel.isScanning.postValue(true)
            "Starting the pairing flow for scooter: $shortName".also {}
            // onScannedScooter only launches a background task and returns, so the chain goes on
            // with the same scooter; on failure the pairing dialog shows on the UI thread, and
            // isScanning is reset to false either way.
            viewModel.pairScooter(shortName)
                .bind { scooter: Scooter ->
                    onScannedScooter(scooter)
                    Promise.ofSuccess<Scooter, Exception>(scooter)
                }
                .failUi { showPairingDialog(request) }
                .always { viewModel.isScanning.postValue(false) }
            viewModel.pendingPairing = null
        }
    }

    /**
     * The scooter takes priority: with both a scooter and a ride session set, the paired scene is
     * chosen. With neither set, the current scene is left as it is.
     */
    private fun updateScene() {
        val nextScene =
            when {
                viewModel.scooter.value != null -> pairedScene
                viewModel.rideSession.value != null -> unlockedScene
                else -> null
            }
        nextScene?.also { goToScene(it, AutoTransition()) }
    }

    /**
     * The binding is updated before the scene switch so the paired layout shows the new scooter; a
     * null scooter leaves the last bound one in place.
     */
    private val scooterObserver = Observer<Scooter?> { scooter ->
        scooter?.also { pairedSceneDataBinding.setScooter(it) }

        updateScene()
    }

    private val rideSessionObserver = Observer<RideSession?> {
        updateScene()
    }

    private val resourceObserver = Observer<Resource<Any>?> { resource ->
        onResourceChanged(resource)
    }

    /**
     * Any emission clears the start guard, whatever its value.
     */
    private val resetObserver = Observer<Boolean?> {
        isStarting = false
        rideTask = null
    }

    /**
     * Ticks are ignored unless the unlocked scene is showing; there they pick the in-ride
     * slideshow mode.
     */
    private val statusObserver = Observer<RideDuration?> { myRideStatusUpdate ->
        myRideStatusUpdate?.let {
            val currentTime = it.elapsedMillis
            when {
                currentScene != unlockedScene -> Unit
                else -> {
                    // Only an explicit false counts as denied, so a null permission value follows
                    // the elapsed-time branches. With 90000 ms elapsed that gives START_TO_RIDE,
                    // and with 150000 ms it gives PARKING.
                    val isLocationPermissionDenied = viewModel.isLocationPermissionGranted.value == false
                    val shouldShowReserved = currentTime >= 120 * 1000
                    val hideReserved = currentTime < 120 * 1000
                    when {
                        isLocationPermissionDenied -> {
                            setDorleNex(DorleNex.LOCK_AND_RESERVED)
                        }
                        !isLocationPermissionDenied && shouldShowReserved -> {
                            setDorleNex(DorleNex.PARKING)
                        }
                        !isLocationPermissionDenied && hideReserved -> {
                            setDorleNex(DorleNex.START_TO_RIDE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each time loading ends while the paired scene is current, the three intro slides are set
     * again; in the other scene the loader is only hidden.
     */
    private val loaderObserver = Observer<Boolean?> { isLoading ->
        if (isLoading == true) {
            loader.visibility = View.VISIBLE
        } else {
            loader.visibility = View.GONE

            when (currentScene) {
                pairedScene -> {
                    findLocalView<SlideShowView>(R.id.slideShowView)!!.apply {
                        setSlides(
                            listOf(
                                SlideShowView.Slide(
                                    R.drawable.trophy_fills_width,
                                    false,
                                    R.string.scouts_heading
                                ),
                                SlideShowView.Slide(
                                    R.raw.scooter_rider,
                                    true,
                                    R.string.track_ride_289
                                ),
                                SlideShowView.Slide(
                                    R.raw.scooter_fills_width,
                                    true,
                                    R.string.parking_319
                                )
                            ) as List<SlideShowView.Slide>)
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Observers are bound to the view lifecycle, so they detach with the view, and each gets
        // the current value once it becomes active.
        viewModel.scooter.observe(viewLifecycleOwner, scooterObserver)
        viewModel.rideSession.observe(viewLifecycleOwner, rideSessionObserver)
        viewModel.resource.observe(viewLifecycleOwner, resourceObserver)
        viewModel.reset.observe(viewLifecycleOwner, resetObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, loaderObserver)
        viewModel.myRideStatus.observe(viewLifecycleOwner, statusObserver)
        // Lets MainActivity ask this fragment to re-evaluate which scene to show.
        getMainActivity().viewUpdate = { updateScene() }
    }

    fun getMainActivity(): MainActivity =
        requireActivity() as MainActivity

    /** Changes the scene, at most once per [sceneChangeDelay]; later requests are postponed. */
    fun goToScene(scene: Scene, transition: Transition) =
        System.currentTimeMillis().let { now ->
            if (now >= lastRequestTime) {
                // Each change reserves a 1000 ms slot. Starting with lastRequestTime 0, a request
                // at t=0 runs now and reserves up to 1000. A request at t=300 is posted with a 700
                // ms delay and moves the slot end to 2000, and one at t=400 then waits 1600 ms.
                lastRequestTime = now + sceneChangeDelay
                changeScene(scene, transition)
            } else {
                val uiHandler = handler
                uiHandler.postDelayed({
                    // By the time the delay ends the fragment may be detached, and then the change
                    // is dropped.
                    if (isAdded) {
                        changeScene(scene, transition)
                    }
                },
                    lastRequestTime - now)
                lastRequestTime += sceneChangeDelay
            }
        }

    /**
     * Runs off the main thread, so scooter updates use postValue. For "btv1" the battery is read
     * through vehicleService, and a non-null level is posted as a copy of the scooter. The scan is
     * then logged with a Location made from scooter.location[0] as latitude and [1] as longitude.
     * A null scooter does nothing.
     */
    private fun onScannedScooter(scooter: Scooter?) {
        if (scooter != null) {
            task {
                val battery =
                    if (scooter.type == "btv1") {
                        vehicleService.readBattery(
                            scooter.id
                        ) { level: Int -> viewModel.updateScooterBattery(level, scooter.id) }
                    } else scooter.battery

                if (scooter.type == "btv1") {

                    if (battery != null) {
                        viewModel.scooter.postValue(scooter.copy(battery = battery))

                        viewModel.updateScooterBattery(battery, scooter.id)
                    }

                    vehicleService.readBattery(
                        scooter.id
                    ) { level: Int -> viewModel.updateScooterBattery(level, scooter.id) }
                }

                logary.log(
                    this.javaClass.simpleName,
                    "scanned_qr_code",
                    scooter.shortName,
                    scooter.id,
                    scooter.status,
                    null,
                    scooter.status,
                    null,
                    battery,
                    scooter.battery,
                    Location("").apply {
                        latitude = scooter.location[0].toDouble()
                        longitude = scooter.location[1].toDouble()
                    }
                )
            }
        }
    }

    fun showErrorDialog(e1: Exception) {
        // SilentException failures are dropped; any other exception shows the retry-scan error.
        if (e1 !is SilentException) {
            showError(this, R.string.tryAgainQRCode_292)
        }
    }

    private fun setDorleNex(mode: DorleNex) {
        // The slides are reloaded only when the mode changes, so repeated ticks with the same mode
        // don't restart the slideshow.
        if (dorleNex != mode) {
            dorleNex = mode
            findLocalView<SlideShowView>(R.id.inRideSlideShowView)!!.setSlides(mode.slides)
        }
    }

    fun showPairingDialog(q2: PairingRequest) {
        // The destructuring is positional, so it depends on PairingRequest declaring shortName
        // first and isCurrentlyRiding second.
        val (shortName, isCurrentlyRiding) = q2
        // Three outcomes: a scooter already being ridden gets the 404-style dialog; the first
        // failure for a shortName gets the "scanning" dialog and is remembered; a repeat failure
        // for that shortName gets an info message only. Both dialogs offer a rescan that goes to
        // scannerFragment.
        if (isCurrentlyRiding) {
            showDialog(
                getString(R.string.wait),
                getString(R.string.showing404),
                getString(R.string.rescan),
                getString(R.string.cancel),
                R.drawable.scooter_404,
                { navigate(R.id.scannerFragment) })
        } else if (lastPairedScooterId != shortName) {
            lastPairedScooterId = shortName
            showDialog(
                getString(R.string.wait),
                getString(R.string.scanning),
                getString(R.string.rescan),
                getString(R.string.cancel),
                R.drawable.scooter_rider,
                { navigate(R.id.scannerFragment) })
        } else {
            showMessage(getString(R.string.unlockFailureScannedTitle_334),
                getString(R.string.unlockFailureScannedInfo),
                getString(R.string._continue),
                R.drawable.scooter_rider)
        }
    }

    fun onResourceChanged(resource: Resource<*>?) {
        // Only ERROR resources show anything. "ride_summary_load_failed" maps to its own text, and
        // any other message, null included, shows the no-connection error.
        if (resource?.status == Status.ERROR) {
            when (resource.message) {
                "ride_summary_load_failed" -> R.string.ride_didnt_track_props_319
                else -> R.string.no_connection_error
            }.also { showError(this, it) }
        }
    }

    private fun changeScene(
        l2: Scene,
        j1: Transition
    ) {
        // Asking for the scene already shown does nothing, so delayed duplicates from goToScene
        // neither replay the transition nor run the setup again.
        if (l2 != currentScene) {
            TransitionManager.go(l2, j1)
            currentScene = l2

            when (l2) {
                pairedScene -> {
                    // Each entry into the paired scene logs the event and reloads parking rules.
                    PAIRING_payment_setup_initiated()
                    (viewModel.parkingRules as ParkingRulesViewModel).load()
                }
                unlockedScene -> {
                    RIDING_sliderFeature()
                }
            }
        }
    }

    private fun PAIRING_payment_setup_initiated() {
        analytics.logEvent("come_to_unlock_screen")
    }

    private fun RIDING_sliderFeature() {
        // Runs after TransitionManager.go, so the bottom sheet views are in the visible hierarchy.
        // The sheet opens expanded, its icon toggles between expanded and collapsed, and the
        // currentLocation button collapses it.
        BottomSheetBehavior.from(findLocalView<ConstraintLayout>(R.id.rideSessionBottomSheet)!!).also { bottomSheetBehavior ->
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {}

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            findLocalView<ImageView>(R.id.rideSessionBottomSheetIcon)!!.apply {
                setOnClickListener {
                    bottomSheetBehavior.state =
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED
                        else BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Clearing the mode makes the next status tick load the in-ride slides even if its
            // mode matches the last one.
            dorleNex = null

            findLocalView<Button>(R.id.currentLocation)!!.apply {
                setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
            }
        }
    }

    /**
     * The unlock attempt is logged before the view model's unlock promise is requested. For "btv1"
     * the returned code is written to the vehicle in a background task: failure shows the error
     * dialog, and success starts the ride on the UI thread. For other types, unlocking is switched
     * off once the unlock succeeds. Only for "btv1" is a riding-status check started after the
     * whole chain succeeds.
     */
    fun startUnlock(scooter: Scooter, data: LiveData<Unit>, c: String): Promise<Any?, Exception> {
        braze.logEvent("Unlock_attempt", mapOf("Scooter_id" to scooter.shortName))
        val unlockPromise = viewModel.unlock(data)
        val result: Promise<Any?, Exception> =
            if (scooter.type == "btv1") {
                // bind returns the write task's promise, so the result settles only after the code
                // has been written.
                unlockPromise.bind { unlockCode: String ->
                    analytics.logEvent("write_unlock_to_peripheral")
                    logary.log(this.javaClass.simpleName, "write_unlock_to_peripheral", scooter.shortName)
                    task { vehicleService.writeUnlock(scooter.id, unlockCode) }
                        .failUi { showErrorDialog(it) }
                        .successUi { startRide(scooter) }
                }
            } else {
                unlockPromise.then { viewModel.setUnlocking(false) }
            }
        return result.success {
            if (scooter.type == "btv1") {
                task { checkRidingStatus() }
            }
        }
    }

    private fun startRide(scooter: Scooter) {
        // Called from an async callback, so nothing happens if the fragment has been detached by
        // then.
        if (isAdded) {
            // Clearing the scooter lets updateScene fall through to the ride-session branch.
            viewModel.scooter.postValue(null)
            getMainActivity().onRideStarted(requireContext())
            if (rideTask == null) {
                isStarting = true
                rideTask = task { checkRidingStatus() }
            }
            adjust.trackEvent("ADJUST_EVENT_TOKEN")
            analytics.logEvent("session_start")
            task { requestRideSessionRefresh() }
            logary.log(
                RideSessionFragment::class.java.simpleName,
                "ride_started",
                scooter.shortName,
                scooter.id
            )
        }
    }

    private fun checkRidingStatus() {
        // Runs on a background task and blocks on get(); with no ride-session scooter it returns
        // at once. The ride battery is updated only when the fetched status is "riding", and a
        // failed fetch makes get() throw into the task.
        val rideScooter = viewModel.rideSessionScooter.value ?: return
        val scooter = viewModel.fetchScooter(rideScooter.shortName).get() as Scooter
        if (scooter.status == "riding") {
            viewModel.updateRideBattery(scooter.battery)
        }
    }

    /**
     * postValue is used because this runs from a background task.
     */
    private fun requestRideSessionRefresh() = viewModel.rideSessionRefresh.postValue(true)

    fun stopAutoSlide() {

    }

    /** Looks up a view of this fragment's layout, caching the result by id. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findLocalView(id: Int): T? {
        // The cache is created on first use. A lookup when the fragment has no view returns null
        // without caching anything. A missing id stores null, which reads as a miss, so it is
        // searched again next time. A wrong T fails with a ClassCastException where the caller
        // uses the result.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            cache[id] = view
        }
        return view as T?
    }

    companion object {
        private const val REQUEST_ENABLE_BT = 123
    }
}
