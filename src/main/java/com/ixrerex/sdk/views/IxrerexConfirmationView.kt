/*
 * Scan-part view typed to ConfirmationHandler. Its only added work is applying the constructor's
 * corner radius when it is created.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import ixrerex.core.BaseScanPartView
import ixrerex.core.ConfirmationHandler

class IxrerexConfirmationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    cornerRadius: Int = 0
) : BaseScanPartView<ConfirmationHandler>(context, attrs, defStyleAttr) {

    init {
        // The radius defaults to 0. @JvmOverloads also gives the (Context, AttributeSet)
        // constructor used by XML inflation.
        setCornerRadius(cornerRadius)
    }

}
