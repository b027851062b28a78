package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IdCategory

/**
 * Processes the scanned ID of the given category on the server.
 */
@Keep
class ProcessId private constructor(builder: Builder) : BaseModule() {

    override val module: Modules get() = Modules.PROCESS_ID

    val idCategory: IdCategory = builder.idCategory

    @Keep
    class Builder {
        internal var idCategory: IdCategory = IdCategory.FIRST

        fun build(): ProcessId = ProcessId(this)
    }
}
