/*
 * Gathers unrelated helpers used across the app: JSON address parsing, camera quirk detection,
 * dependency-injection null and type checks, map geometry tests, packed rectangle and font
 * conversions, elliptic-curve point checks, chunked decimal parsing into BigInteger, and location
 * conversion. Almost all of it lives in the companion as static functions, and the only state
 * there is one prebuilt instance. An instance does two jobs through its interfaces. It trims
 * oversized stack traces as a Callback, and it forwards a location request to a Google Play
 * services binder as a RemoteCall. The instance's equality depends on its kind field.
 */
package app.util4

import stacktrace.Callback

import tracing.Tracer

import address.AddressData

import location.LocationSample

import quirks.LivenessHost
import quirks.PricePromise
import quirks.PricePromiseType
import quirks.QuirkSettings

import text.StringUtils3

import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.location.Location
import android.os.Build
import android.os.RemoteException
import android.text.Spanned
import android.view.MotionEvent

import androidx.camera.camera2.internal.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.unit.IntRect

import coroutines.ParkingPhotoIssue
import coroutines.SuspendCallbackHolder

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point

import app.helpers.AppUtils

import java.math.BigInteger
import java.security.spec.ECFieldFp
import java.security.spec.ECParameterSpec
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.ExecutionException

import org.json.JSONObject

import camera.AccountFormState

import app.location3.GoogleLocationManagerService
import app.location3.LocationRequester
import app.location3.StatusCallbackHolder

import maps.MapPlugin

import mapview.MapPluginHost
import gestures.GesturesPlugin
import app.coroutines.ContinuationImpl
import util.supplier.ComponentInjectable
import util.supplier.Supplier2
import collections.EmbedResolver
import bignum.BigMath
import bignum.DigitBuilder
import bignum.ParseHelper
import parsing.SwarDigits
import device.DeviceFlags

/**
 * The kind field selects how equals and hashCode behave. The companion's shared instance uses 24,
 * so it keeps identity-based equality.
 */
class CompatHelpers(@JvmField val kind: Int) : RemoteCall<Any, Any>, Callback {

    /**
     * Every function here is stateless apart from sharedInstance, so each can be called from any
     * thread without setup, except buildQuirks, which blocks on the quirk settings.
     */
    companion object {
        @JvmField
        val sharedInstance = CompatHelpers(24)

        @JvmStatic
        fun newEmptyHolder(): ParkingPhotoIssue {
            return ParkingPhotoIssue(null)
        }

        @JvmStatic
        fun coroutineTrace(
            e: java.lang.Exception,
            engineeringIdentifier: String
        ): java.lang.StackTraceElement {
            val topElement = e.stackTrace[0]
            return java.lang.StackTraceElement(
                "_COROUTINE.$engineeringIdentifier",
                "_",
                topElement.fileName,
                topElement.lineNumber
            )
        }

        @JvmStatic
        fun requireSet(clazz: java.lang.Class<*>, holder: Any?) {
            if (holder == null) {
                throw IllegalStateException("${clazz.canonicalName} must be set")
            }
        }

        @JvmStatic
        fun checkNotNullReturn(result: Any?) {
            if (result == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable component method"
                )
            }
        }

        @JvmStatic
        fun checkNotNullProvided(result: Any?) {
            if (result == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
        }

        @JvmStatic
        fun parseAddress(jsonObject: JSONObject?): AddressData {
            if (jsonObject == null) {
                return AddressData(0)
            }
            var address1 = AppUtils.optNullableString(jsonObject, "street1")
            var address2 = AppUtils.optNullableString(jsonObject, "street2")
            var addressCountryCode = AppUtils.optNullableString(jsonObject, "country")

            // Fall back to the alternative key names of other address formats
            if (address1 == null)
                address1 = AppUtils.optNullableString(jsonObject, "line1")
            if (address2 == null)
                address2 = AppUtils.optNullableString(jsonObject, "line2")
            if (addressCountryCode == null)
                addressCountryCode = AppUtils.optNullableString(jsonObject, "countryCode")
            if (address1 == null)
                address1 = AppUtils.optNullableString(jsonObject, "addressLine1")
            if (address2 == null)
                address2 = AppUtils.optNullableString(jsonObject, "addressLine2")

            // This branch runs only when none of the three line-1 keys exist and "name" does. It
            // reads its own keys (address1 to address5, locality, administrativeArea), so the
            // values found above are ignored here. Every field defaults to "" rather than null.
            if (address1 == null && AppUtils.optNullableString(jsonObject, "name") != null) {
                return AddressData(0).apply {
                    name = AppUtils.optStringOrDefault(jsonObject, "name", "")
                    phoneNumber = AppUtils.optStringOrDefault(jsonObject, "phoneNumber", "")
                    line1 = AppUtils.optStringOrDefault(jsonObject, "address1", "")
                    line2 = StringUtils3.trim(buildString {
                        append(AppUtils.optStringOrDefault(jsonObject, "address2", ""))
                        append("\n")
                        append(AppUtils.optStringOrDefault(jsonObject, "address3", ""))
                        append("\n")
                        append(AppUtils.optStringOrDefault(jsonObject, "address4", ""))
                        append("\n")
                        append(AppUtils.optStringOrDefault(jsonObject, "address5", ""))
                    }).toString()
                    city = AppUtils.optStringOrDefault(jsonObject, "locality", "")
                    state = AppUtils.optStringOrDefault(jsonObject, "administrativeArea", "")
                    countryCode = AppUtils.optStringOrDefault(jsonObject, "countryCode", "")
                    postalCode = AppUtils.optStringOrDefault(jsonObject, "postalCode", "")
                    sortingCode = AppUtils.optStringOrDefault(jsonObject, "sortingCode", "")
                }
            }

            val addressCountryCode1 = addressCountryCode
            // The street-style branch leaves any field whose keys are all absent as null. Unlike
            // the other branch, it never substitutes empty strings.
            return AddressData(0).apply {
                name = AppUtils.optNullableString(jsonObject, "recipientName")
                line1 = address1
                line2 = address2
                city = AppUtils.optNullableString(jsonObject, "city")
                state = AppUtils.optNullableString(jsonObject, "state")
                postalCode = AppUtils.optNullableString(jsonObject, "postalCode")
                countryCode = addressCountryCode1

                // These fallbacks read the fields just assigned above. So recipientName beats
                // fullName, city beats adminArea2, and state beats adminArea1, and a fallback is
                // read only when the first key gave null.
                name = name ?: AppUtils.optNullableString(jsonObject, "fullName")
                city = city ?: AppUtils.optNullableString(jsonObject, "adminArea2")
                state = state ?: AppUtils.optNullableString(jsonObject, "adminArea1")
            }
        }

        @JvmStatic
        fun buildQuirks(cameraSelector: AccountFormState): LivenessHost {
            val stateFlow =
                try {
                    // get() blocks the calling thread until the settings are available. Both
                    // checked failures become AssertionError, so callers never see
                    // ExecutionException or InterruptedException.
                    QuirkSettings.defaultInstance.stateObservable.fetchData().get() as PricePromiseType
                } catch (e: ExecutionException) {
                    throw java.lang.AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                } catch (e: InterruptedException) {
                    throw java.lang.AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                }

            val quirks: MutableList<PricePromise> = java.util.ArrayList()

            // Several quirks below share this same test: the camera reports the LEGACY hardware
            // level. On such a camera, all of those quirks are detected together.
            if (stateFlow.isEnabled(
                    AeFpsRangeLegacyQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(AeFpsRangeLegacyQuirk(cameraSelector))
            }

            // The detection argument is a constant false, so this quirk is added only when the
            // settings explicitly enable it.
            if (stateFlow.isEnabled(
                    AspectRatioLegacyApi21Quirk::class.java,
                    false
                )
            ) {
                quirks.add(AspectRatioLegacyApi21Quirk())
            }

            // Devices put in list can take pictures with a corrupted image
            if (stateFlow.isEnabled(
                    JpegHalCorruptImageQuirk::class.java,
                    JpegHalCorruptImageQuirk.a.contains(
                        Build.DEVICE.lowercase(Locale.US)
                    )
                )
            ) {
                quirks.add(JpegHalCorruptImageQuirk())
            }

            // Model lookups differ in case. This one lowercases Build.MODEL, while some later ones
            // uppercase it, so each list must hold entries in the case its check uses. The
            // front-lens condition must also hold here.
            if (stateFlow.isEnabled(
                    JpegCaptureDownsizingQuirk::class.java,
                    JpegCaptureDownsizingQuirk.a.contains(Build.MODEL.lowercase(Locale.US))
                    && cameraSelector.getCharacteristic(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
                )
            ) {
                quirks.add(JpegCaptureDownsizingQuirk())
            }

            if (stateFlow.isEnabled(
                    CamcorderProfileResolutionQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(CamcorderProfileResolutionQuirk(cameraSelector))
            }

            // Samsung Exynos7420 rear camera may not respond to captures.
            if (stateFlow.isEnabled(
                    CaptureNoResponseQuirk::class.java,
                    (Build.HARDWARE.equals(
                        "samsungexynos7420",
                        ignoreCase = true
                    ) || Build.HARDWARE.equals(
                        "universal7420",
                        ignoreCase = true
                    )) &&
                    cameraSelector.getCharacteristic(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
                )
            ) {
                quirks.add(CaptureNoResponseQuirk())
            }

            if (stateFlow.isEnabled(
                    LegacyCameraOutputConfigNullPointerQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(LegacyCameraOutputConfigNullPointerQuirk())
            }

            // Combines an OS check with the hardware level. Only releases below Android Q (API 29)
            // that also report LEGACY qualify.
            if (stateFlow.isEnabled(
                    LegacyCameraSurfaceCleanupQuirk::class.java,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(LegacyCameraSurfaceCleanupQuirk())
            }

            if (stateFlow.isEnabled(
                    ImageCaptureWashedOutImageQuirk::class.java,
                    ImageCaptureWashedOutImageQuirk.a.contains(
                        Build.MODEL.uppercase(Locale.US)
                    ) && cameraSelector.getCharacteristic(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
                )
            ) {
                quirks.add(ImageCaptureWashedOutImageQuirk())
            }

            if (stateFlow.isEnabled(
                    CameraNoResponseWhenEnablingFlashQuirk::class.java,
                    CameraNoResponseWhenEnablingFlashQuirk.a.contains(
                        Build.MODEL.uppercase(Locale.US)
                    ) && cameraSelector.getCharacteristic(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
                )
            ) {
                // There are no responses of the repeating requests or capture requests when enabling
                // the flash and the torch at the same time on some devices.
                quirks.add(CameraNoResponseWhenEnablingFlashQuirk())
            }

            // Matches exact brand and model pairs case-insensitively. A model name alone is not
            // enough, because the brand must match too.
            if (
                stateFlow.isEnabled(
                    YuvImageOnePixelShiftQuirk::class.java,
                    (
                        "motorola".equals(Build.BRAND, ignoreCase = true) &&
                            "MotoG3".equals(
                                Build.MODEL,
                                ignoreCase = true
                            )
                        ) || ("samsung".equals(
                            Build.BRAND,
                            ignoreCase = true
                        ) && "SM-G532F".equals(Build.MODEL, ignoreCase = true)) || (
                        "samsung".equals(
                            Build.BRAND,
                            ignoreCase = true
                        ) &&
                            "SM-J700F".equals(
                                Build.MODEL,
                                ignoreCase = true
                            )
                        ) || (
                        "samsung".equals(
                            Build.BRAND,
                            ignoreCase = true
                        ) &&
                            "SM-A920F".equals(
                                Build.MODEL,
                                ignoreCase = true
                            )
                        ) || (
                        "samsung".equals(
                            Build.BRAND,
                            ignoreCase = true
                        ) &&
                            "SM-J415F".equals(
                                Build.MODEL,
                                ignoreCase = true
                            )
                        ) ||
                    ("xiaomi".equals(Build.BRAND, ignoreCase = true) && "Mi A1".equals(Build.MODEL, ignoreCase = true))
                )
            ) {
                quirks.add(YuvImageOnePixelShiftQuirk())
            }

            // Uses a prefix match on the uppercased model, so any model that starts with a list
            // entry qualifies, but only for the back lens.
            if (stateFlow.isEnabled(
                    FlashTooSlowQuirk::class.java,
                    FlashTooSlowQuirk.a.any { element ->
                        android.os.Build.MODEL.uppercase(Locale.US).startsWith(element) && cameraSelector.getCharacteristic(
                            android.hardware.camera2.CameraCharacteristics.LENS_FACING
                        ) == android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK
                    }
                )
            ) {
                quirks.add(FlashTooSlowQuirk())
            }

            // Limited to API levels below 33 and to the front lens. The brand comparison ignores
            // case.
            if (stateFlow.isEnabled(
                    AfRegionFlipHorizontallyQuirk::class.java,
                    Build.BRAND.equals(
                        "SAMSUNG",
                        ignoreCase = true
                    ) &&
                        Build.VERSION.SDK_INT < 33 &&
                        cameraSelector.getCharacteristic(

                            CameraCharacteristics.LENS_FACING
                        ) == CameraCharacteristics.LENS_FACING_FRONT
                )
            ) {
                quirks.add(AfRegionFlipHorizontallyQuirk())
            }

            if (stateFlow.isEnabled(
                    ConfigureSurfaceToSecondarySessionFailQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(ConfigureSurfaceToSecondarySessionFailQuirk())
            }

            if (stateFlow.isEnabled(
                    PreviewOrientationIncorrectQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(PreviewOrientationIncorrectQuirk())
            }

            if (stateFlow.isEnabled(
                    CaptureSessionStuckQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(CaptureSessionStuckQuirk())
            }
            // The flag is detected in two ways. Either the lowercased model is in the first list
            // and the lens faces front, or the lowercased model is in the second list with any
            // lens facing.
            val targetModels = ImageCaptureFlashNotFireQuirk.b
            val isTargetModel = targetModels.contains(Build.MODEL.lowercase(Locale.US)) &&
                    cameraSelector.getCharacteristic(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            val targetHardwares = ImageCaptureFlashNotFireQuirk.a
            val isTargetHardware = targetHardwares.contains(Build.MODEL.lowercase(Locale.US))
            if (stateFlow.isEnabled(
                    ImageCaptureFlashNotFireQuirk::class.java,
                    isTargetModel || isTargetHardware
                )
            ) {
                quirks.add(ImageCaptureFlashNotFireQuirk())
            }

            if (stateFlow.isEnabled(
                    ImageCaptureWithFlashUnderexposureQuirk::class.java,
                    ImageCaptureWithFlashUnderexposureQuirk.a.contains(
                        Build.MODEL.lowercase(Locale.US)
                    ) && cameraSelector.getCharacteristic(
                        CameraCharacteristics.LENS_FACING
                    ) == CameraCharacteristics.LENS_FACING_BACK
                )
            ) {
                quirks.add(ImageCaptureWithFlashUnderexposureQuirk())
            }

            // ImageCapture fails with flash mode AUTO on some front cameras.
            if (stateFlow.isEnabled(
                    ImageCaptureFailWithAutoFlashQuirk::class.java,
                    ImageCaptureFailWithAutoFlashQuirk.a.contains(
                        Build.MODEL.lowercase(Locale.US)
                    ) &&
                        cameraSelector.getCharacteristic(
                            CameraCharacteristics.LENS_FACING
                        ) == CameraCharacteristics.LENS_FACING_FRONT
                )
            ) {
                quirks.add(ImageCaptureFailWithAutoFlashQuirk())
            }

            if (stateFlow.isEnabled(
                    IncorrectCaptureStateQuirk::class.java,
                    cameraSelector.getCharacteristic(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
                    ) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                )
            ) {
                quirks.add(IncorrectCaptureStateQuirk())
            }

            // Here, unlike the prefix test above, the uppercased model must equal a list entry
            // exactly, and the lens must face front.
            if (stateFlow.isEnabled(
                    TorchFlashRequiredFor3aUpdateQuirk::class.java,
                    TorchFlashRequiredFor3aUpdateQuirk.b.any { element ->
                        android.os.Build.MODEL.uppercase(Locale.US) == element && cameraSelector.getCharacteristic(
                            android.hardware.camera2.CameraCharacteristics.LENS_FACING
                        ) ==
                            android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT
                    }
                )
            ) {
                quirks.add(TorchFlashRequiredFor3aUpdateQuirk(cameraSelector))
            }

            // Checks Build.MANUFACTURER rather than Build.BRAND. The exact manufacturer and model
            // pairs are compared case-insensitively.
            if (stateFlow.isEnabled(
                    PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java,
                    (
                        "HUAWEI".equals(
                            Build.MANUFACTURER,
                            ignoreCase = true
                        ) &&
                            "HUAWEI ALE-L04".equals(
                                Build.MODEL,
                                ignoreCase = true
                            )
                        ) || ("Samsung".equals(
                        Build.MANUFACTURER,
                        ignoreCase = true
                    ) &&
                        "sm-j320f".equals(
                            Build.MODEL,
                            ignoreCase = true
                        )
                    ) ||
                    ("Samsung".equals(
                        Build.MANUFACTURER,
                        ignoreCase = true
                    ) && "sm-j700f".equals(
                        Build.MODEL,
                        ignoreCase = true
                    )) || ("Samsung".equals(
                        Build.MANUFACTURER,
                        ignoreCase = true
                    ) && "sm-j111f".equals(
                        Build.MODEL,
                        ignoreCase = true
                    )) || ("OPPO".equals(Build.MANUFACTURER, ignoreCase = true) && "A37F".equals(
                        Build.MODEL,
                        ignoreCase = true
                    )) || ("Samsung".equals(
                        Build.MANUFACTURER,
                        ignoreCase = true
                    ) && "sm-j510fn".equals(
                        Build.MODEL,
                        ignoreCase = true
                    ))
                )
            ) {
                quirks.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
            }

            // Manufacturer alone decides detection here. Every model from that manufacturer
            // qualifies.
            if (stateFlow.isEnabled(
                    PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java,
                    "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)
                )
            ) {
                quirks.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
            }

            // Detection is an OR of the static model checks on the quirk class, two inline brand,
            // model and API-level tests, and DeviceFlags.isAffectedDevice(). Any one of them being
            // true is enough.
            if (stateFlow.isEnabled(
                    ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java,
                    (
                        ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.f() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.g() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.j() || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.h() || (
                            "pixel 4 xl".equals(
                                Build.MODEL,
                                ignoreCase = true
                            ) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                            ) || (
                            "motorola".equals(
                                Build.BRAND,
                                ignoreCase = true
                            ) && "moto e13".equals(Build.MODEL, ignoreCase = true)
                            ) || ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.i() ||
                            DeviceFlags.isAffectedDevice()
                        )
                )
            ) {
                quirks.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
            }

            if (stateFlow.isEnabled(
                    TemporalNoiseQuirk::class.java,
                    "Pixel 8".equals(Build.MODEL, true) && cameraSelector.getCharacteristic(
                        CameraCharacteristics.LENS_FACING
                    ) ==
                        CameraCharacteristics.LENS_FACING_FRONT
                )
            ) {
                quirks.add(TemporalNoiseQuirk())
            }

            // Build.SOC_MANUFACTURER exists only from API 31. The SDK_INT >= 31 test comes first
            // and && short-circuits, so older releases never read it. Hardware names starting with
            // "ums" match on their own, while those starting with "sp" also need the brand check.
            if (stateFlow.isEnabled(
                    ImageCaptureFailedForVideoSnapshotQuirk::class.java,
                    ImageCaptureFailedForVideoSnapshotQuirk.a.contains(
                        Build.MODEL.lowercase(Locale.US)
                    ) || (
                        Build.VERSION.SDK_INT >= 31 && "Spreadtrum".equals(
                            Build.SOC_MANUFACTURER,
                            ignoreCase = true
                        )
                        ) ||
                        Build.HARDWARE.lowercase(Locale.US).startsWith("ums") ||
                        ("itel".equals(
                            Build.BRAND,
                            ignoreCase = true
                        ) && Build.HARDWARE.lowercase(Locale.US).startsWith("sp")) ||
                        (
                            "HUAWEI".equals(Build.BRAND, ignoreCase = true) &&
                                "FIG-LX1".equals(
                                    Build.MODEL,
                                    ignoreCase = true
                                )
                            )
                )
            ) {
                quirks.add(ImageCaptureFailedForVideoSnapshotQuirk())
            }

            // Besides brand and model, the camera's value must be exactly "1". Other camera ids on
            // the same device are not flagged.
            if (stateFlow.isEnabled(
                    CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk::class.java,
                    "motorola".equals(Build.BRAND, ignoreCase = true) &&
                        "moto e20".equals(Build.MODEL, ignoreCase = true) &&
                        cameraSelector.value == "1"
                )
            ) {
                quirks.add(CaptureSessionStuckWhenCreatingBeforeClosingCameraQuirk())
            }

            if (stateFlow.isEnabled(
                    AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk::class.java,
                    "samsung".equals(Build.BRAND, ignoreCase = true) &&
                        Build.DEVICE.equals("m55xq", ignoreCase = true)
                )
            ) {
                quirks.add(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk())
            }

            // Registration happens inside apply, before the trace call in also. Anything the
            // register step exposes is therefore already visible when the trace is recorded.
            return LivenessHost(quirks).apply {
                LivenessHost.register(this)
            }.also {
                Tracer.trace("CameraQuirks")
            }
        }

        @JvmStatic
        fun castComponent(
            clazz: java.lang.Class<*>,
            holder: Any?
        ): Any? {
            if (holder is ComponentInjectable) {
                // Class.cast throws ClassCastException when the holder is not an instance of
                // clazz, so a wrong clazz fails here rather than later.
                return clazz.cast(holder)
            } else if (holder is Supplier2<*>) {
                return castComponent(clazz, holder.get())
            }

            throw IllegalStateException(
                "Given component holder ${holder!!.javaClass} does not implement ${ComponentInjectable::class.java} or ${Supplier2::class.java}"
            )
        }

        @JvmStatic
        fun getGesturesPlugin(host: MapPluginHost): GesturesPlugin {
            val plugin: MapPlugin? = host.getPlugin("MAPBOX_GESTURES_PLUGIN_ID")
            return plugin as GesturesPlugin
        }

        @JvmStatic
        fun createFontFamily(vararg arrayOfFont: Font): FontListFontFamily {
            return FontListFontFamily(EmbedResolver.asList(arrayOfFont))
        }

        // Both values are packed as two 32-bit ints: offset (left, top) and size (width, height)
        @JvmStatic
        fun toPackedIntRect(topLeft: Long, size: Long): IntRect {
            val left = (topLeft shr 32).toInt()
            // Masking with the low-32-bit mask then calling toInt() keeps the raw bit pattern. A
            // negative top packed as its two's-complement low word comes back negative.
            val top = (topLeft and 4294967295L).toInt()
            return IntRect(
                left,
                top,
                (size shr 32).toInt() + left,
                (size and 4294967295L).toInt() + top
            )
        }

        @JvmStatic
        fun Spanned.hasSpan(type: Class<*>): Boolean =
            nextSpanTransition(
                -1,
                length,
                type
            ) != length

        @JvmStatic
        fun isPointInRing(point: Point, ring: List<Point>): Boolean {
            // j starts at the last vertex, so the first edge checked is the closing one from the
            // last point back to the first. A ring that repeats its first point only adds a
            // zero-length edge, which never straddles the point.
            var j = ring.size - 1
            var isInside = false

            for (i in ring.indices) {
                val xi = ring[i].longitude()
                val yi = ring[i].latitude()
                val xj = ring[j].longitude()
                val yj = ring[j].latitude()

                // The division runs only when the first clause is true, so yi and yj differ and
                // the divisor is never zero. A horizontal edge is skipped by the straddle test.
                val intersect = ((yi > point.latitude()) != (yj > point.latitude()) &&
                        (point.longitude() < (xj - xi) * (point.latitude() - yi) / (yj - yi) + xi))
                if (intersect) isInside = !isInside

                j = i
            }

            return isInside
        }

        @JvmStatic
        fun isPointInPolygon(point: Point, polygons: MultiPolygon): Boolean {
            var isInside = false

            for (polygon in polygons.coordinates()) {
                if (isPointInRing(point, polygon[0])) {
                    var isInHole = false
                    for (i in 1 until polygon.size) {
                        if (isPointInRing(point, polygon[i])) isInHole = true
                    }
                    // Inside only if it's not in the hole
                    if (!isInHole) isInside = true
                }
            }

            return isInside
        }

        @JvmStatic
        fun MotionEvent.hasSource(source: Int): Boolean =
            (this.source and source) == source

        @JvmStatic
        fun isOnCurve(x: BigInteger, y: BigInteger, params: ECParameterSpec): Boolean {
            val curve = params.getCurve()
            val a = curve.getA()
            val b = curve.getB()
            // The cast fails with ClassCastException for curves over binary fields, so only
            // ECFieldFp parameters are accepted.
            val p = (curve.getField() as ECFieldFp).getP()
            val y2 = y.pow(2)
            val x3_plus_ax = x.pow(3).add(a.multiply(x))
            val x3_plus_ax_plus_b = x3_plus_ax.add(b)
            return y2.mod(p) == x3_plus_ax_plus_b.mod(p)
        }

        @JvmStatic
        fun parseBigInteger(iChars: CharArray, start: Int, end: Int): BigInteger {
            // The DigitBuilder capacity grows linearly with digit count. For 16 digits it is (16 ×
            // 3402 ushr 10) + 1 = 53 + 1 = 54.
            val digitBuilder = DigitBuilder(((end - start) * 3402L ushr 10) + 1L)
            // Process the first few digits till the remaining length is multiple of 8
            var sign = true
            // Worked example: 19 digits give 19 and 7 = 3 leading digits, after which the
            // remaining 16 split into two 8-character chunks exactly. An empty range gives 0
            // leading digits, no chunks, and an initial value of 0.
            val decLen8 = (end - start) and 0x7
            val strEnd8 = start + decLen8

            var result = 0
            for (j in start until strEnd8) {
                val ch = iChars[j]
                sign = sign and SwarDigits.isDigit(ch)
                result = 10 * result + (ch.code - 0x30)
            }
            // An invalid leading character replaces the partial value with -1, which also keeps
            // sign false for the check below. Up to seven digits cannot overflow an Int, so the >=
            // 0 test fails only after that replacement.
            if (!sign) result = -1
            sign = sign && result >= 0

            digitBuilder.setInitial(result)

            // Process the remaining digits in chunks of 8 digits each.
            for (j in strEnd8 until end step 8) {
                // Each Long packs four UTF-16 chars at 16-bit steps. The first argument holds
                // chars j to j+3, and the second holds chars j+4 to j+7. The range length after
                // the leading digits is a multiple of 8, so j + 7 always stays below end.
                result = SwarDigits.parseEightDigits(
                    iChars[j].code.toLong() or (iChars[j + 1].code.toLong() shl 16) or
                        (iChars[j + 2].code.toLong() shl 32) or (iChars[j + 3].code.toLong() shl 48),
                    iChars[j + 4].code.toLong() or (iChars[j + 5].code.toLong() shl 16) or
                        (iChars[j + 6].code.toLong() shl 32) or (iChars[j + 7].code.toLong() shl 48)
                )
                // A negative chunk result is treated as invalid. Parsing keeps going to the end,
                // and the failure is thrown only after every chunk is consumed.
                sign = sign and (result >= 0)
                digitBuilder.appendChunk(result)
            }
            if (!sign) throw NumberFormatException("illegal syntax")

            return digitBuilder.build()
        }

        @JvmStatic
        fun parseBigIntegerRecursive(
            iChars: CharArray,
            start: Int,
            end: Int,
            @Suppress("SameParameterValue") invalidDigits: TreeMap<Int, BigInteger>
        ): BigInteger {
            if (end - start <= 400) {
                return parseBigInteger(iChars, start, end)
            }
            val mid = ParseHelper.splitIndex(start, end)
            val l = parseBigIntegerRecursive(iChars, start, mid, invalidDigits)
            val r = parseBigIntegerRecursive(iChars, mid, end, invalidDigits)
            return r.add(BigMath.multiply(l, invalidDigits[end - mid]))
        }

        @JvmStatic
        fun Rect.toIntRect(): IntRect {
            return IntRect(
                Math.round(this.left),
                Math.round(this.top),
                Math.round(this.right),
                Math.round(this.bottom)
            )
        }

        @JvmStatic
        fun runSuspending(function: Function2<*, *, *>, continuation: ContinuationImpl): Any? {
            val scope = SuspendCallbackHolder<Any?>(continuation, continuation.context)
            return io.sentry.config.b_2.w(scope, true, scope, function)
        }

        @JvmStatic
        fun toLocationData(location: Location): LocationSample {
            return LocationSample(
                location.latitude,
                location.longitude,
                location.time,
                if (location.hasAccuracy()) location.accuracy else null,
                if (location.hasSpeed()) location.speed else null,
                false
            )
        }
    }

    // Keeps the first and the last 512 frames of an overlong stack trace
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Worked example: a 1500-frame trace gives bottomEdge 476. Indices 0 to 511 are kept as
        // they are, and indices 512 to 1023 map to 988 to 1499, so the last 512 frames survive.
        // Traces of 1024 frames or fewer are returned as the same array.
        if (elements.size <= 1024) return elements
        val bottomEdge = elements.size - 1024
        return Array(1024) { if (it < 512) elements[it] else elements[it + bottomEdge] }
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, taskSource: Any) {
        (taskSource as TaskCompletionSource<*>).let {
            ((client as LocationRequester).service as GoogleLocationManagerService)
                .sendRequest(StatusCallbackHolder(null, it))
        }
    }

    fun checkActivity(component: Activity) {}

    /**
     * With kind 0, an instance equals any other CompatHelpers regardless of that object's kind.
     * Every other kind falls back to identity equality.
     */
    override fun equals(other: Any?): Boolean = when (this.kind) {
        0 -> this === other || CompatHelpers::class.java == other?.javaClass
        else -> super.equals(other)
    }

    /**
     * Matches equals: kind 0 hashes by the class, so all kind-0 instances share one hash. Other
     * kinds use the identity hash.
     */
    override fun hashCode(): Int = when (this.kind) {
        0 -> CompatHelpers::class.java.hashCode()
        else -> super.hashCode()
    }
}
