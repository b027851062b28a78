package io.bratavo.voi.ride.group

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Replaces the state with [block] applied to it (the group rides' continuations' state updates). */
internal inline fun <T> MutableStateFlow<T>.updateState(block: T.() -> T) = update { it.block() }
