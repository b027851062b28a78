package com.telrofen.camera.analysis

/**
 * One stage of a frame analysis: it looks at the frame's input [I] and tells the pipeline whether
 * to go on to the next stage, optionally with an event [E] for the listener, or to stop with one.
 */
abstract class Analyzer<I, E> {

    abstract fun analyze(input: I, onError: (String) -> Unit): Result<E>

    /** What a stage decided about the frame. */
    sealed class Result<E> {
        /** The next stage runs; [event], when given, is reported as well. */
        class Continue<E>(val event: E? = null) : Result<E>()

        /** No later stage runs for this frame; [event] is what the frame comes to. */
        class Stop<E>(val event: E) : Result<E>()
    }
}
