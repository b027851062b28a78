/*
 * Scan-part view typed to RejectHandler. Its only added work is setting the constructor's corner
 * radius, which defaults to 0, during init.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import ixrerex.core.BaseScanPartView
import ixrerex.core.RejectHandler

class IxrerexRejectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    cornerRadius: Int = 0
) : BaseScanPartView<RejectHandler>(context, attrs, defStyleAttr) {

    init {
        setCornerRadius(cornerRadius)
    }

}
