/*
 * A Builder collects modules in call order, each add call appending one, and build hands the
 * builder to the private constructor, which copies its tag and list.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.modules.SelfieScan

/**
 * The modules of one onboarding flow, run in the order they were added.
 */
@Keep
class FlowConfig private constructor(builder: Builder) {

    val flowTag: String? = builder.flowTag

    /**
     * toList takes a copy, so modules added to the builder after build leave this config
     * unchanged.
     */
    val modules: List<BaseModule> = builder.modules.toList()

    @Keep
    class Builder {
        internal var flowTag: String? = null
        internal val modules = mutableListOf<BaseModule>()

        fun addID(idScan: IdScan): Builder = apply { modules.add(idScan) }

        fun addProcessId(processId: ProcessId): Builder = apply { modules.add(processId) }

        fun addSelfieScan(selfieScan: SelfieScan): Builder = apply { modules.add(selfieScan) }

        fun addFaceMatch(): Builder = apply { modules.add(FaceMatch()) }

        fun build(): FlowConfig = FlowConfig(this)
    }
}
