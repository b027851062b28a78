package app.tasks

import com.google.android.gms.tasks.Task
import result.Outcome
import tasks.awaitTask

/** Awaits the task: a failed or cancelled task gives a failure instead of throwing. */
suspend fun <T> Task<T>.awaitCompat(): Outcome<T, Throwable> = awaitTask(this)
