// Stand-in for the payments SDK's KlarnaMobileSDKCommon (not served): only the process-wide
// Application holder its callers read. Whoever starts the SDK sets [application].
package com.selviren.mobile.sdk.api

import android.app.Application

class KlarnaMobileSDKCommon {
    companion object {
        @get:JvmName("application")
        @set:JvmName("setApplication")
        var application: Application? = null

        fun getApplication(): Application? = application
    }
}
