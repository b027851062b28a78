/*
 * Starts video recording into a file, replacing any recording the camera already holds. start()
 * closes and clears the existing activeRecording, then builds output options for the file. It
 * pairs these with the camera's Recorder output and context, and registers consumer for recording
 * events on an executor from the camera's context.
 */
package com.telrofen.camera

import Bv.f_2
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import d0.j_2
import java.io.File
import java.util.concurrent.Executor

internal class IncodeCameraStartRecording(
    private val camera: IncodeCamera<*>,
    private val file: File,
    private val consumer: Consumer<VideoRecordEvent>
) {

    fun start() {
        if (camera.activeRecording != null) {
            val recording: Recording? = camera.activeRecording
            recording!!.close()
            camera.activeRecording = null
        }
        val videoOutput = camera.videoCapture.O() as Recorder
        val context = camera.context
        // output options that write the recording to the given file
        val optionsBuilder = d0.d_2.a_2()
        optionsBuilder.c()
        optionsBuilder.b()
        f_2.i(file, "File can't be null.")
        optionsBuilder.c = file
        val outputOptions = j_2(optionsBuilder.a())
        val pendingRecording = androidx.camera.video.j_2(context, videoOutput, outputOptions)
        val executor: Executor = t2.a_2.i(camera.context)
        // The handle stored on the camera is what the next start() closes first, so only one
        // recording stays active.
        camera.activeRecording = pendingRecording.d(executor, consumer)
    }
}
