package com.telrofen.welcome_sdk.ui

import com.telrofen.welcome_sdk.results.BaseResult
import io.reactivex.subjects.Subject

/**
 * The base of the SDK's module presenters (written from its subclasses' calls): the module's
 * screen ([view]) and how the module's result is handed on, on the bus its host listens to.
 */
abstract class BaseModulePresenter(view: Any) {

    /** The screen is going away; the presenter drops its work. */
    open fun onDestroy() {}

    fun <T : BaseResult> publishResult(bus: Subject<T>, result: T) {
        bus.onNext(result)
    }
}
