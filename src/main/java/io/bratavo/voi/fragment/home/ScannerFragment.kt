/*
 * Turns camera frames or typed text into a code request on the activity-scoped HomeViewModel. When
 * camera permission is present, a barcode processor is created, and each decoded display value
 * goes through submitCode. submitCode logs analytics events, trims and lowercases the code, stores
 * it as a ScanCodeRequest and pops this fragment off the back stack. The processor must exist
 * before onResume attaches it to the preview and starts the camera. onPause pauses the camera
 * source and onDestroy stops the processor. The flash button belongs to the activity's action bar,
 * and its icon follows flashOn.
 */
package io.bratavo.voi.fragment.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.ml.common.FirebaseMLException
import common.extensions.event
import common.extensions.hideKeyboard
import common.extensions.showKeyboard
import io.bratavo.voi.Analytics
import io.bratavo.voi.R
import io.bratavo.voi.barcode.CameraSourcePreview
import io.bratavo.voi.barcode.GraphicOverlay
import io.bratavo.voi.scanner.BarcodeScanningProcessor
import io.bratavo.voi.service.AnalyticsEvents
import io.bratavo.voi.service.AnalyticsService
import io.bratavo.voi.ui.home.ScanCodeRequest
import io.bratavo.voi.viewmodel.HomeViewModel
import java.io.IOException

class ScannerFragment : Fragment() {
    /**
     * Scoped to the activity, so the request set in submitCode outlives this fragment after it
     * pops itself.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders
            .of(requireActivity())
            .get(HomeViewModel::class.java)
    }

    private val analytics: AnalyticsService by lazy {
        Analytics.getInstance(requireContext()).tracker
    }

    /**
     * Null until permission is granted and startScanning runs, and reset to null when the preview
     * fails to start in onResume. While it is null, flash toggles do nothing.
     */
    private var barcodeScanner: BarcodeScanningProcessor? = null
    private lateinit var preview: CameraSourcePreview
    private lateinit var graphicOverlay: GraphicOverlay
    private lateinit var enterCodeButton: Button
    private lateinit var enterCodeInput: EditText
    private lateinit var scanInstruction: TextView
    /**
     * Local copy of the processor's flash state, used only to pick the icon.
     */
    private var flashOn = false

    /**
     * Normalises the code, so " ABC12 " is stored as "abc12", together with whether it was typed.
     * Called from the detection listener and from the keyboard's done action.
     */
    private fun submitCode(code: String, manuallyEnteredCode: Boolean = false) {
        AnalyticsEvents.qrCodeScannedOrEntered()
        analytics.event("qr_code_scanned_or_entered")
        viewModel.scanCodeRequest = ScanCodeRequest(code.trim().toLowerCase(), manuallyEnteredCode)

        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Creates the processor at most once, so the calls from onCreateView and from the permission
     * callback share one instance. The camera itself is only started in onResume.
     */
    private fun startScanning() {
        if (barcodeScanner == null) {
            barcodeScanner = BarcodeScanningProcessor(requireActivity(), graphicOverlay)
        }
        try {
            // Detections whose displayValue is null are ignored.
            barcodeScanner?.setOnBarcodeDetectedListener {
                it.displayValue?.let { code ->
                    submitCode(code)
                }
            }
        } catch (e: FirebaseMLException) {
            // Scanning stays unavailable
        }
    }

    /**
     * Looks the button up in the activity's view hierarchy, not this fragment's layout, so the
     * activity must contain actionBarFlash whenever this runs.
     */
    private fun updateFlashIcon() {
        requireActivity()
                .findViewById<ImageButton>(R.id.actionBarFlash)
                .setImageDrawable(
                        requireContext().getDrawable(
                                if (flashOn) R.drawable.ic_flash_on
                                else R.drawable.ic_flash_off))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_scanner, container, false) as ViewGroup
        val preview: CameraSourcePreview = view.findViewById(R.id.firePreview)
        val overlay: GraphicOverlay = view.findViewById(R.id.fireFaceOverlay)
        this.preview = preview
        this.graphicOverlay = overlay
        this.scanInstruction = view.findViewById(R.id.scanInstruction)

        // Without permission, scanning starts later from onRequestPermissionsResult under request
        // code 1.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
        }

        enterCodeButton = view.findViewById(R.id.enterCodeButton)
        // Swaps the instruction and button for the text field and opens the keyboard.
        // enterCodeInput is assigned just below, before any click can run.
        enterCodeButton.setOnClickListener {
            enterCodeButton.visibility = View.GONE
            enterCodeInput.visibility = View.VISIBLE
            scanInstruction.visibility = View.GONE
            enterCodeInput.showKeyboard(requireContext())
        }
        enterCodeInput = view.findViewById(R.id.enterCodeInput)
        enterCodeInput.visibility = View.GONE
        // Done with empty text only hides the keyboard, while non-empty text is submitted as
        // manually entered. Returning true consumes every editor action, including ones other than
        // done.
        enterCodeInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val input = v.text.toString()

                if (input.isEmpty()) {
                    enterCodeInput.hideKeyboard(requireContext())
                } else {
                    submitCode(input, true)
                }
            }

            true
        }

        // Update the icon when re-entering the fragment
        updateFlashIcon()

        // Toggles first and then reads isFlashOn back, so the icon follows the processor's actual
        // state. With no processor, flashOn falls back to false.
        requireActivity()
                .findViewById<ImageButton>(R.id.actionBarFlash)
                .setOnClickListener {
                    barcodeScanner?.toggleFlash()
                    flashOn = barcodeScanner?.isFlashOn ?: false

                    updateFlashIcon()
                }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The processor is stopped only here; onPause merely pauses the camera source.
        barcodeScanner?.stop()
    }

    override fun onPause() {
        super.onPause()
        // Relies on preview, which is set in onCreateView.
        preview.cameraSource?.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Only a granted first result starts scanning. A denial leaves the manual entry
                // field as the only way to submit.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val permissionGranted = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // The camera starts only when permission is held and the processor exists.
        if (permissionGranted && barcodeScanner != null) {
            try {
                preview.setOverlay(graphicOverlay)
                preview.cameraSource = barcodeScanner
                // permissionGranted is always true inside this branch.
                preview.setShouldRequestStart(permissionGranted)
                preview.start()
            } catch (e: IOException) {
                // After a failed start the processor is dropped, so flash toggles do nothing and
                // later resumes skip the camera until startScanning creates a new one.
                barcodeScanner?.stop()
                barcodeScanner = null
            }
        }

        // Treats the flash as off after every resume and redraws the icon to match.
        flashOn = false
        updateFlashIcon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val TAG: String = ScannerFragment::class.java.simpleName
    }
}
