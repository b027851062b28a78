/*
 * Feeds each CameraX analysis frame to an ML Kit scanner limited to QR codes and hands any
 * barcodes it finds to the listener.
 */
package app.camera3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Scans camera frames for QR codes.
 */
class BarcodeImageAnalyzer(
    private val listener: (List<Barcode>) -> Unit
) : ImageAnalysis.Analyzer {
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    override fun analyze(imageProxy: ImageProxy) {
        // A frame with no media image is closed at once. Otherwise closing is left to
        // CloseImageOnComplete, so the frame stays open while the asynchronous scan reads it,
        // whether the scan succeeds or fails.
        when (val image = imageProxy.image) {
            null -> imageProxy.close()
            else -> scanner.process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
                .addOnSuccessListener { listener(it) }
                .addOnCompleteListener(CloseImageOnComplete(imageProxy))
        }
    }
}
