// A stand-in for Firebase ML model downloading (com.google.firebase:firebase-ml-modeldownloader),
// which no registry serves. It has no download service behind it: a model is "downloaded" when a
// file of that name is present in the app's model directory (files/firebase_models/<name>.tflite),
// as the app would find one after a real download; otherwise the task fails.
package com.google.firebase.ml.modeldownloader

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File

class FirebaseModelDownloader private constructor(private val modelDir: File) {

    fun getModel(modelName: String, downloadType: DownloadType, conditions: CustomModelDownloadConditions): Task<CustomModel> {
        val file = File(modelDir, "$modelName.tflite")
        return if (file.isFile) {
            Tasks.forResult(CustomModel(file))
        } else {
            Tasks.forException(ModelNotFoundException("No model named $modelName in $modelDir"))
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseModelDownloader =
            FirebaseModelDownloader(File(app.applicationContext.filesDir, "firebase_models"))
    }
}

/** A model the downloader holds: its file on the device. */
class CustomModel(val file: File?)

enum class DownloadType {
    LOCAL_MODEL_UPDATE_IN_BACKGROUND,
}

/** When a download may run; the stand-in downloads nothing, so no condition applies. */
class CustomModelDownloadConditions private constructor() {
    class Builder {
        fun build(): CustomModelDownloadConditions = CustomModelDownloadConditions()
    }
}

/** The stand-in holds no model of the asked name. */
class ModelNotFoundException(message: String) : Exception(message)
