package app.core

/**
 * The parking photo's vehicle verdict over the last [windowSize] frames (CameraViewModel's
 * frameSampler), written from its caller: the camera screen makes it with a window of 5 frames.
 */
class CalvanoVerdictPolicy(val windowSize: Int)
