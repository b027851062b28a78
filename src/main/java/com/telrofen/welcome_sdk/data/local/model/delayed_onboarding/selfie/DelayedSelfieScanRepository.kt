/*
 * Turns a stored selfie scan into an AddressUpdateAction for delayed onboarding. buildUploadFlow
 * checks the image file, base64-encodes it and uploads it through addFace, folding expected
 * failures into the action. syncItem then saves such an action under the scan's id.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie

import io.reactivex.SingleSource

import io.reactivex.Completable

import io.reactivex.Single

import com.telrofen.welcome_sdk.commons.exceptions.MissingFileException
import com.telrofen.welcome_sdk.commons.extensions.isBadRequestError
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils
import com.telrofen.welcome_sdk.commons.utils.ErrorUtils
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.local.onboarding.repository.DelayedOnboardingRepository
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource
import com.telrofen.welcome_sdk.data.remote.beans.AddressUpdateAction
import java.io.File

class DelayedSelfieScanRepository(
    private val repository: IncodeWelcomeRepository,
    private val remoteSource: DelayedOnboardingRepository,
    private val _selfieScan: SelfieScan
) : SyncSource<AddressUpdateAction> {

    override fun observeResults(): Single<AddressUpdateAction> =
        Kq.b_2 { buildUploadFlow() }
    /**
     * Evaluated once when the repository is constructed, so later changes to the scan do not
     * change this value.
     */
    override val isSyncNeeded: Boolean = _selfieScan.needsSync()

    /**
     * Saves the action keyed by _selfieScan.id, tying the record back to this scan.
     */
    override fun syncItem(item: AddressUpdateAction): Completable = Fq.e_2 {
        remoteSource.saveRecord(item, _selfieScan.id)
    }

    private fun buildUploadFlow(): SingleSource<out AddressUpdateAction> {
        val imagePath = _selfieScan.imagePath
        // A null, empty or nonexistent path yields a MissingFileException action before any
        // decoding or addFace call; for example, a path to a deleted file takes this branch.
        if (imagePath.isNullOrEmpty() || !File(imagePath).exists()) {
            return Single.f(AddressUpdateAction(MissingFileException()))
        }
        // Failures while reading or encoding the bitmap are rewrapped as MissingFileException, so
        // the final handler below treats them like an absent file.
        val base64Image = Kq.t_2(
            Kq.n_2 {
                BitmapUtils.getBase64FromBitmap(BitmapUtils.getBitmapFromFile(File(imagePath)))
            }
        ) { error: Throwable -> Single.e<String>(MissingFileException(error)) }
        // addFace receives null for its first and last arguments; firstOrError takes the first
        // emission and fails with NoSuchElementException if none arrives.
        val upload = Kq.k(base64Image) { selfieBase64: String ->
            repository.addFace(
                null,
                selfieBase64,
                _selfieScan.faceMetrics,
                _selfieScan.captureMode,
                null
            ).firstOrError()
        }
        // Bad requests, handled error codes and missing files end up as a result instead of an error
        return Kq.t_2(upload) { error: Throwable ->
            if (error.isBadRequestError() ||
                ErrorUtils.isHandledErrorCode(ErrorUtils.getErrorCode(error)) ||
                error is MissingFileException
            ) {
                Single.f<AddressUpdateAction>(AddressUpdateAction(error))
            } else {
                Single.e<AddressUpdateAction>(error)
            }
        }
    }
}
