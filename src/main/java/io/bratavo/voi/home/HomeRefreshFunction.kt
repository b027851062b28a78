/*
 * A zero-argument function reference that casts its bound receiver to HomeViewModel2, then
 * refreshes the camera, reloads map data and loads content cards, in that order.
 */
package io.bratavo.voi.home

import kotlin.jvm.internal.FunctionReferenceImpl

class HomeRefreshFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        val viewModel = this.receiver as HomeViewModel2
        viewModel.cameraController.refresh()
        viewModel.mapDataLoader.reload()
        viewModel.contentCardLoader.load()
    }
}
