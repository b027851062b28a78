/*
 * Reads and writes the process's default uncaught-exception handler through FS rather than
 * directly. HandlerAccess wraps the two static FS calls. DefaultHandlerHook is the one shown
 * implementation, and it forwards both interface methods to HandlerAccess.
 */
package com.telrofen.welcome_sdk.sentry

import com.fullstory.FS

internal interface ExceptionHandlerHook {

    class HandlerAccess {
        companion object {
            fun getHandler(): Thread.UncaughtExceptionHandler? {
                return FS.getDefaultUncaughtExceptionHandler()
            }

            fun setHandler(handler: Thread.UncaughtExceptionHandler?) {
                FS.setDefaultUncaughtExceptionHandler(handler)
            }
        }
    }

    fun setHandler(handler: Thread.UncaughtExceptionHandler?)

    fun getHandler(): Thread.UncaughtExceptionHandler?

    class DefaultHandlerHook private constructor() : ExceptionHandlerHook {

        override fun setHandler(handler: Thread.UncaughtExceptionHandler?) {
            HandlerAccess.setHandler(handler)
        }

        override fun getHandler(): Thread.UncaughtExceptionHandler? {
            return HandlerAccess.getHandler()
        }

        companion object {
            /**
             * This is built once, when the companion is initialised. Because the constructor is
             * private, getInstance always returns this same object.
             */
            private val instance: DefaultHandlerHook = DefaultHandlerHook()

            @JvmStatic
            fun getInstance(): ExceptionHandlerHook {
                return instance
            }
        }
    }
}
