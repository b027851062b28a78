/*
 * Builds and schedules a background job that uploads the videos of one session, then runs it when
 * the system starts the job. The companion's scheduleJob puts string extras into a
 * PersistableBundle and registers a JobInfo with JobScheduler. onStartJob reads a tag from those
 * extras and either assembles an upload stream in createUploadTask or starts a JobUploadAction on
 * the background scheduler. The handle of that work is kept in jobTask so that onStopJob can
 * dispose it. Every extra key, value and service name comes from a companion decode method that
 * writes its string into out[0] of a one-element array, and those methods read cipherTable,
 * cipherKey and pairTable, which initCipher sets while the companion initializes.
 */
package com.telrofen.welcome_sdk.commons

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.PersistableBundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import callbacks.CompletionCallback
import callbacks.ResultCallback
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.utils.EventUtils
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.data.ScanRepository
import completables.ActionTask
import decoding.Decoder
import disposables.TaskHandle
import errors.ErrorHandler
import helpers.CharCipher
import helpers.CharMath
import helpers.StringBuilders
import helpers.TypeFilter
import injection.AppComponent
import jobs.JobUploadAction
import jobs.WorkItem
import mappers.Mapper
import maps.MapUtils
import messages.Messages
import operators.Mapping
import operators.SwitchOperator
import operators.ZipOperator
import schedulers.WorkSchedulers
import steps.UploadStepHandler
import streams.UploadStream
import subscribers.UploadTask
import uploads.UploadType
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

class VideoUploadJobService : JobService() {
    /**
     * Resolved once per service instance from the IncodeWelcome app component, which must be an
     * AppComponent or the cast throws; both the upload pipeline and sendScreenEvent use it.
     */
    val repository: ScanRepository =
        (IncodeWelcome.instance().appComponent() as AppComponent).scanRepository()


    /**
     * Null until onStartJob runs, then the handle of the work it started; onStopJob casts it to
     * TaskHandle to test and dispose it.
     */
    var jobTask: AtomicReference<*>? = null

    fun createUploadTask(params: JobParameters): UploadTask {
        val typeKey = arrayOfNulls<Any>(1)
        // The platform calls here return fixed values: resolveSize(0, 0) and
        // combineMeasuredStates(0, 0) give 0 and Color.rgb(0, 0, 0) is 0xFF000000 as a signed int,
        // so rotation is 9, length 11 and offset 204.
        decodeShifted(
            View.resolveSize(0, 0) + 9, true, "",
            11 - View.combineMeasuredStates(0, 0), Color.rgb(0, 0, 0) + 16777420, typeKey
        )
        val videoTypeString = params.extras.getString((typeKey[0] as String).intern())
        // The !! throws when the extra is missing, and valueOf throws IllegalArgumentException
        // when the name matches no UploadType constant.
        val videoType = UploadType.valueOf(videoTypeString!!)
        val tokenKey = arrayOfNulls<Any>(1)
        decodeTable("", intArrayOf(), true, tokenKey)
        val sessionToken = params.extras.getString((tokenKey[0] as String).intern())!!
        // Boxed holders so that the callbacks built below share one mutable flag and one mutable
        // counter with each other.
        val success = Ref.BooleanRef()
        val retryCount = Ref.IntRef()
        val retryKey = arrayOfNulls<Any>(1)
        decodeTable("", intArrayOf(), true, retryKey)
        // Falls back to 0 when the extra was never set.
        retryCount.element = params.extras.getInt((retryKey[0] as String).intern(), 0)
        val source = repository.dataSource.fetchVideos(sessionToken, videoType.typeName())
        // Each stage wraps the previous one, so data flows source, TypeFilter, UploadStepHandler,
        // Mapper, ErrorHandler, then ResultCallback, which receives the shared success flag.
        val filtered = Mapping(source, TypeFilter(videoType, 7))
        val uploaded = SwitchOperator(filtered, UploadStepHandler(this, sessionToken, videoType, 1))
        val zipped = ZipOperator(uploaded, Mapper(3, this, videoType))
        val uploadStatus = SwitchOperator(zipped, ErrorHandler(this, sessionToken, videoType, 1))
            .subscribeOn(WorkSchedulers.background)
        val observed: UploadStream = Mapping(uploadStatus, ResultCallback(this, params, success))

        // The CompletionCallback gets the job parameters, the session token and both shared
        // holders; subscribing the task starts the chain, and the task is returned so onStartJob
        // can keep it for cancellation.
        val task = UploadTask(
            WorkItem(2, videoType, this),
            CompletionCallback(success, retryCount, videoType, this, params, sessionToken)
        )
        observed.subscribe(task)

        return task
    }

    /**
     * Sends the event with a one-entry map from the SCREEN_NAME key to the repository's current
     * screen name.
     */
    fun sendScreenEvent(name: String, event: Event) {
        EventUtils.sendEventUsingCustomToken(
            name,
            repository,
            event,
            null,
            MapUtils.hashMapFrom(Pair(EventValues.SCREEN_NAME.value,
                repository.screenName()))
        )
    }

    companion object JobScheduleHelper {
        /**
         * Replaced by initCipher; decodeTable transforms a copy of it, so the field keeps its
         * stored chars.
         */
        @JvmField
        var cipherTable: CharArray? = null

        /**
         * decodeShifted XORs this with a 64-bit constant, truncates to Int and subtracts the
         * result from every char.
         */
        @JvmField
        var cipherKey = 0

        /**
         * decodePairs reads its first nine entries as the square table.
         */
        @JvmField
        val pairTable = charArrayOf()

        init {
            // Runs when the companion initializes, so the decode state is set before any caller
            // can reach the decode methods.
            initCipher()
        }

        /**
         * Exposed as a static method for Java callers; schedules a job whose type extra is null.
         */
        @JvmStatic
        fun ensureScheduled(application: Application) {
            scheduleJob(application)
        }

        fun scheduleJob(application: Application) {
            scheduleJob(application, null)
        }

        fun scheduleJob(
            application: Application,
            type: UploadType?
        ) {
            val jobService = ComponentName(application, VideoUploadJobService::class.java)
            val bundle = PersistableBundle()

            val jobScheduler: JobScheduler

            val extraKey = arrayOfNulls<Any>(1)
            // TextUtils.indexOf finds no '0' in an empty string and returns -1, so the offset
            // passed is 0.
            decodeXor("", TextUtils.indexOf("", '0', 0) + 1, extraKey)
            val firstKey = (extraKey[0] as String).intern()
            val extraValue = arrayOfNulls<Any>(1)
            decodePairs(
                (41 - ImageFormat.getBitsPerPixel(0)).toByte(), "",
                (Process.myTid() shr 22) + 7, extraValue
            )
            bundle.putString(firstKey, (extraValue[0] as String).intern())

            val typeKey = arrayOfNulls<Any>(1)
            decodeXor("", ExpandableListView.getPackedPositionChild(0L) + 1, typeKey)
            // Stores the enum constant's name, or null when no type was given.
            bundle.putString((typeKey[0] as String).intern(), type?.name)

            // The id depends only on the number of UploadType constants, so every call uses the
            // same id and JobScheduler replaces any pending job with that id instead of queuing
            // another one.
            val number = (UploadType.values().size + 1)
            val jobInfo = JobInfo.Builder(number, jobService)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle).build()
            val serviceName = arrayOfNulls<Any>(1)
            decodeXor("", TextUtils.indexOf("", "", 0, 0), serviceName)
            // A null service leads to the NullPointerException below, whose message is decoded the
            // same way.
            val scheduler = application.getSystemService((serviceName[0] as String).intern())
            if (scheduler != null) {
                jobScheduler = scheduler as JobScheduler
            } else {
                val errorMessage = arrayOfNulls<Any>(1)
                // indexOf returns -1 again here, so the offset is -1 - (-1) = 0.
                decodeXor("", -1 - TextUtils.indexOf("", '0', 0), errorMessage)
                throw NullPointerException((errorMessage[0] as String).intern())
            }
            jobScheduler.schedule(jobInfo)
        }

        fun initCipher() {
            cipherTable = charArrayOf()
            // Sets the key that decodeShifted reads on each call.
            cipherKey = 1819735160
        }

        // Decodes a string from the cipher table into out[0].
        fun decodeTable(input: String, spec: IntArray, reverse: Boolean, out: Array<Any?>) {
            val bytes = input.toByteArray(charset(""))
            // spec supplies, in order, the start index in the table, the output length, a per-char
            // subtraction and a left rotation.
            val start = spec[0]
            val length = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            var table = cipherTable
            if (table != null) {
                val decodedTable = CharArray(table.size)
                for (i in table.indices) {
                    // Each char is XORed with a 64-bit constant and only the low 16 bits of the
                    // result are kept as the new char.
                    decodedTable[i] = (table[i].code.toLong() xor 0x4acbf4323e09f00dL).toInt().toChar()
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (bytes != null) {
                val mixed = CharArray(length)
                var previous = '\u0000'
                // Each output char depends on the previous output char: when the flag byte is not
                // 1, inputs 10 and 7 give 20, then 14 - 20 = -6, which wraps to 0xFFFA.
                for (i in 0 until length) {
                    if (bytes[i] == 1.toByte()) {
                        mixed[i] = CharCipher.mix(chars[i].code, 2, 1, previous.code).toChar()
                    } else {
                        mixed[i] = (chars[i].code * 2 - previous.code).toChar()
                    }
                    previous = mixed[i]
                }
                chars = mixed
            }
            // Rotates left by rotation, which must not exceed length or split goes negative and
            // arraycopy throws; "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // Subtracts spec[2], the same value tested here, from every char.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - spec[2]).toChar()
                }
            }
            out[0] = String(chars)
        }

        // Decodes a shifted and rotated string into out[0].
        fun decodeShifted(
            rotation: Int,
            reverse: Boolean,
            input: String,
            length: Int,
            offset: Int,
            out: Array<Any?>
        ) {
            val chars = input.toCharArray()
            var result = CharArray(length)
            for (i in 0 until length) {
                // Requires input to hold at least length chars; each char is first raised by
                // offset, then lowered by the key from cipherKey.
                result[i] = (chars[i].code + offset).toChar()
                result[i] = (result[i].code - (cipherKey.toLong() xor 0x659edd56c76f418L).toInt()).toChar()
            }
            // Same left rotation and optional reversal as decodeTable, applied after the shift.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = result[length - i - 1]
                }
                result = reversed
            }
            out[0] = String(result)
        }

        // Decodes an XOR-keyed string into out[0]; the first four chars hold the key.
        fun decodeXor(input: String, offset: Int, out: Array<Any?>) {
            // Whatever Decoder.unpack returns, the loop below treats its first four chars as a
            // repeating key.
            val chars = Decoder.unpack(-3281617569483477130L, input.toCharArray(), offset)
            for (i in 4 until chars.size) {
                // Only indices from 4 upward are rewritten, so chars[i % 4] always reads the
                // untouched key; each char is also XORed with (i - 4) times the constant,
                // truncated to 16 bits.
                chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor
                        ((i - 4) * -3281617569483477130L)).toInt().toChar()
            }
            // Drops the four key chars, so unpack must return at least four.
            out[0] = String(chars, 4, chars.size - 4)
        }

        // Decodes a string by character pairs over a square table into out[0].
        fun decodePairs(shift: Byte, input: String, length: Int, out: Array<Any?>) {
            val chars = input.toCharArray()
            val table = pairTable
            val square = CharArray(9)
            for (i in 0 until 9) {
                square[i] = (0x40dd3f5aec3e14ebL xor table[i].code.toLong()).toInt().toChar()
            }
            val side = (5352L xor 0x40dd3f5aec3e14ebL).toInt().toChar().code
            val result = CharArray(length)
            val pairEnd: Int
            // With an odd length the last char has no partner and is only lowered by shift.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (chars[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                var i = 0
                while (i < pairEnd) {
                    val first = chars[i]
                    val second = chars[i + 1]
                    // row * side + column is unique for each code, so two different chars never
                    // share both row and column; equal chars fall to the else branch.
                    if (first != second) {
                        val firstRow = first.code / side
                        val firstColumn = first.code % side
                        val secondRow = second.code / side
                        val secondColumn = second.code % side
                        // The same-column test runs first; each char's row index goes through
                        // CharMath.shiftWrap while its column is kept.
                        if (firstColumn == secondColumn) {
                            val nextFirstRow = CharMath.shiftWrap(firstRow, side, 1, side)
                            val nextSecondRow = CharMath.shiftWrap(secondRow, side, 1, side)
                            result[i] = square[nextFirstRow * side + firstColumn]
                            result[i + 1] = square[nextSecondRow * side + secondColumn]
                        } else if (firstRow == secondRow) {
                            val nextFirstColumn = CharMath.shiftWrap(firstColumn, side, 1, side)
                            val nextSecondColumn = CharMath.shiftWrap(secondColumn, side, 1, side)
                            result[i] = square[firstRow * side + nextFirstColumn]
                            result[i + 1] = square[secondRow * side + nextSecondColumn]
                        } else {
                            // Otherwise the two chars swap columns: if side were 3, codes 1 (row
                            // 0, column 1) and 5 (row 1, column 2) would map to square[2] and
                            // square[4].
                            result[i] = square[firstRow * side + secondColumn]
                            result[i + 1] = square[secondRow * side + firstColumn]
                        }
                    } else {
                        result[i] = (first.code - shift).toChar()
                        result[i + 1] = (second.code - shift).toChar()
                    }
                    i += 2
                }
            }
            // Every char, the odd tail included, is XORed with 0x359a last.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }

    /**
     * Returning true tells the system that the work continues after this method returns.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val extraKey = arrayOfNulls<Any>(1)
        decodeTable("", intArrayOf(), true, extraKey)
        val tag = params.extras.getString((extraKey[0] as String).intern())
        val matchedValue = arrayOfNulls<Any>(1)
        decodeTable("", intArrayOf(), true, matchedValue)
        val task: AtomicReference<*>
        // Kotlin == compares string contents, and a null tag matches neither value, so it falls
        // through to the exception.
        if (tag == (matchedValue[0] as String).intern()) {
            task = createUploadTask(params)
        } else {
            val otherValue = arrayOfNulls<Any>(1)
            decodeTable("", intArrayOf(), false, otherValue)
            // A tag equal to neither decoded value is rejected with a message of the tag followed
            // by a decoded suffix.
            if (tag != (otherValue[0] as String).intern()) {
                val message = StringBuilders.startWith(tag)
                val suffix = arrayOfNulls<Any>(1)
                decodeShifted(
                    41 - (ViewConfiguration.getKeyRepeatDelay() shr 16), false,
                    "",
                    90 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    187 - TextUtils.lastIndexOf("", '0', 0, 0), suffix
                )
                throw IllegalStateException(Messages.join(message, suffix[0] as String))
            }
            task = ActionTask(JobUploadAction(2, params, this))
                .subscribeOn(WorkSchedulers.background).subscribe()
        }
        // Kept so onStopJob can cancel whichever branch ran.
        jobTask = task
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // True when no handle is stored or the handle is not yet disposed, which asks the system
        // to reschedule; false when the work had already been disposed.
        val jobRunning = (jobTask as TaskHandle?)?.isDisposed() != true
        (jobTask as TaskHandle?)?.run {
            if (!isDisposed()) {
                dispose()
            }
        }
        return jobRunning
    }

}
