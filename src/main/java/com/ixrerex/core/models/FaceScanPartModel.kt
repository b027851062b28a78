/*
 * Models the face part of a scan, with the credential part fixed to FACE and the mode chosen by
 * the caller.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart

@PersistWith("FaceScanPartModel")
open class FaceScanPartModel(
    mode: ScanMode
) : ScanPartModel(IxrerexCredentialPart.FACE, mode) {

    /**
     * Null until liveness data is set.
     */
    var livenessData: LivenessDataModel? = null
}
