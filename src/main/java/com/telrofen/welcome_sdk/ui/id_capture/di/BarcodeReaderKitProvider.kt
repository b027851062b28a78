/*
 * Builds a barcode reader backed by a bundled enhancement model, or returns null when that is not
 * possible. It picks a thread count from the device's cores and asks SdkFileUtils to provide the
 * model file in the default storage directory. It then loads that file into BarcodeReaderKit. When
 * install size optimization is enabled, it calls SdkFileUtils.dispatch with the storage directory
 * and model file name and logs the Boolean result. A RecogKitInitException is logged rather than
 * thrown.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import android.app.Application
import android.content.SharedPreferences
import com.telrofen.core_light.R
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.recogkit.RecogKitInitException
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.utils.SdkFileUtils
import com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel.SelfieScanViewModel
import timber.log.Timber
import kotlin.math.max

object BarcodeReaderKitProvider {

    /**
     * Worked threads: 8 cores give max(4, 2) = 4 threads, while 4 cores give max(0, 2) = 2.
     */
    fun create(application: Application, sharedPreferences: SharedPreferences): BarcodeReaderKit? {

        // Leave four cores free, but never use fewer than two threads
        val numThreads = max(Runtime.getRuntime().availableProcessors() - 4, 2)

        Timber.d("numThreads: %s", numThreads)

        // Resolve the model file in storage
        val storageDir = SdkFileUtils.getDefaultStorageDir(application)
        val modelFile = SdkFileUtils.ensureModel(
            application,
            storageDir,
            "barcode_enhancement_v1_f16.encnnmodelv2",
            "bf175a4b59b17bb0545a59040ec53978960cdad2f7e34e4a4609dabd895f00e4",
            R.raw.barcode_enhancement_v1_f16
        )

        if (modelFile.exists()) {
            // Declared before the try so the catch path returns null when the constructor throws;
            // a RecogKitInitException raised later in the block still returns the built instance.
            var barcodeReaderKit: BarcodeReaderKit? = null
            try {
                // Try creating BarcodeReaderKitAndroid from model file
                barcodeReaderKit = BarcodeReaderKit(modelFile.path)
                barcodeReaderKit.setNumThreads(numThreads, 0)

                if (IncodeWelcome.getInstance().isEnabledInstallSizeOptimization()) {
                    // The model is loaded, so the stored copy can be removed
                    val deleted = SdkFileUtils.dispatch(
                        SelfieScanViewModel.CameraInitCoroutine.dispatchArgument(),
                        SelfieScanViewModel.CameraInitCoroutine.dispatchArgument(),
                        1679937259,
                        SelfieScanViewModel.CameraInitCoroutine.dispatchArgument(),
                        arrayOf<Any>(storageDir, "barcode_enhancement_v1_f16.encnnmodelv2"),
                        SelfieScanViewModel.CameraInitCoroutine.dispatchArgument(),
                        -1679937257
                    ) as Boolean
                    Timber.d("BarcodeReaderKitAndroid delete Model from storage, result: %s", deleted)
                }

            } catch (e: RecogKitInitException) {
                Timber.e(e, "Couldn't init BarcodeReaderKitAndroid")
            }

            return barcodeReaderKit
        }

        // Reached when no model file exists after ensureModel, so callers must handle a null
        // reader.
        return null
    }
}
