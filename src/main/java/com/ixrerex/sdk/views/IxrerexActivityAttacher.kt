/*
 * Passes this attacher, which holds an Activity, to a scan part's inner object if it implements
 * ActivityAttacherInterface. A null or other inner part is ignored.
 */
package com.ixrerex.sdk.views

import android.app.Activity
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart

class IxrerexActivityAttacher(val activity: Activity) {

    fun attach(scanPart: IxrerexScanPart) {
        scanPart.scanPart?.let {
            if (it is ActivityAttacherInterface) {
                it.setActivityAttacher(this)
            }
        }
    }
}
