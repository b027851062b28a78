/*
 * Stores and clears delayed onboarding data kept in a database and a cache directory under the
 * app's files folder. Most operations return RxJava streams that do nothing until subscribed.
 * createSession writes a session config and a flow config, pairs their new ids and inserts a
 * parent row built from them. Later calls read that row back, stamp it and write it again.
 * deleteStoredFiles removes the files that rows point to and nulls those paths, while clearCache
 * wipes the tables and the directory.
 */
package com.telrofen.welcome_sdk.data.local.delayed

import android.app.Application
import com.telrofen.welcome_sdk.FlowConfig
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.utils.SdkFileUtils
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ModuleTypeEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SessionConfigEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.FlowConfigEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.capture.CaptureEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.media.MediaEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.paired.PairedFileEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class DelayedOnboardingRepository(
    private val database: DelayedOnboardingDatabase,
    private val application: Application
) {

    /**
     * A getter, so each read runs createCacheDirectory again and recreates the directory if it was
     * deleted, for example by clearCache.
     */
    private val cacheDirectory: File get() = createCacheDirectory()

    private fun createCacheDirectory() =
        File(application.filesDir, "").apply { if (!exists()) mkdirs() }

    /**
     * The name joins the prefix and the current time: prefix "scan" at 1700 ms gives "scan-1700".
     * Two calls with one prefix in the same millisecond get the same name. The file itself is not
     * created here.
     */
    fun createTempFile(prefix: String) = File(cacheDirectory, "$prefix-${System.currentTimeMillis()}")

    // Empties every table and deletes the cache directory.
    fun clearCache(): Completable = Completable.mergeArray(
        database.delayedOnboardingDao().deleteAll(),
        database.sessionConfigDao().deleteAll(),
        database.flowConfigDao().deleteAll(),
        database.entryDao().deleteAll(),
        database.pairedFileDao().deleteAll(),
        database.progressDao().deleteAll(),
        database.resultDao().deleteAll(),
        database.metadataDao().deleteAll(),
        database.captureDao().deleteAll(),
        database.eventDao().deleteAll(),
        database.statusDao().deleteAll(),
        database.answerDao().deleteAll(),
        database.attemptDao().deleteAll(),
        database.recordDao().deleteAll(),
        getFlowCompletable()
    )

    fun observeEntries(id: Long) = database.entryDao().getEntries(id)

    /**
     * Reads the row with this id, lets the entity mark itself updated, and writes the same object
     * back.
     */
    fun observeEntity(id: Long): Completable =
        database.delayedOnboardingDao().getById(id).flatMapCompletable { entity ->
            val dao = database.delayedOnboardingDao()
            entity.markUpdated()
            dao.update(entity)
        }

    fun createSession(flowConfig: FlowConfig, sessionConfig: SessionConfig): Single<Long> {
        val flowConfigEntity = FlowConfigEntity(0L, flowConfig.flowTag)
        val sessionConfigEntity = with(sessionConfig) {
            SessionConfigEntity(
                0L,
                interviewId,
                configurationId,
                validationModuleList,
                null,
                queueName,
                externalId,
                externalCustomerId,
                externalToken,
                ""
            )
        }

        // zip subscribes to both inserts and waits for both ids, combining them in session, flow
        // order.
        val sessionMonad = database.sessionConfigDao().insert(sessionConfigEntity)
        val flowMonad = database.flowConfigDao().insert(flowConfigEntity)

        return Single.zip(
            sessionMonad,
            flowMonad,
            PairFactory
        ).map(DelayedOnboardingEntityMapper)
            .flatMap(database.delayedOnboardingDao()::insert)
    }

    fun saveEntries(entries: Array<ModuleTypeEntity>) {
        // The spread operator passes each array element as a separate vararg.
        database.moduleTypeDao().insert(*entries)
    }

    private fun getFlowCompletable(): Completable =
        Completable.fromCallable { SdkFileUtils.deleteDirectory(cacheDirectory) }

    fun loadAll() = database.delayedOnboardingDao().getAll()

    /**
     * Maybe.zip emits the pair only when both lookups find a row; if either is empty, the result
     * completes empty.
     */
    fun getFlowAndSession(flowId: Long, sessionId: Long) =
        Maybe.zip(
            database.flowConfigDao().getById(flowId),
            database.sessionConfigDao().getById(sessionId)
        ) { flow, session -> Pair(flow, session) }

    fun updateToken(token: String, sessionConfig: SessionConfigEntity): Completable {
        val dao = database.sessionConfigDao()
        // Runs at call time, so the caller's object holds the new token even if the returned
        // update is never subscribed or fails.
        sessionConfig.token = token
        return dao.update(sessionConfig)
    }

    fun markSuccessful(entity: DelayedOnboardingEntity): Completable {
        val dao = database.delayedOnboardingDao()
        // These changes happen when the method is called, not on subscription.
        entity.markCompleted()
        entity.status = "SUCCESS"
        return dao.update(entity)
    }

    // Deletes the files referenced by stored rows and clears their paths.
    fun deleteStoredFiles(): Completable =
        database.captureDao().getAll()
            .flatMapCompletable { entries -> deleteCaptureFiles(entries) }
            .andThen(database.pairedFileDao().getAll().flatMapCompletable { entries -> deletePairedFiles(entries) })
            .andThen(database.mediaDao().getAll().flatMapCompletable { entries -> deleteMediaFiles(entries) })

    /**
     * The file is deleted inside fromCallable, then a copy with a null path is written.
     * flatMapCompletable lets these per-row updates overlap.
     */
    private fun deleteCaptureFiles(entries: List<CaptureEntity>): Completable =
        Observable.fromIterable(entries).flatMapCompletable { entry ->
            Single.fromCallable {
                deleteFile(entry.filePath)
                entry
            }.flatMapCompletable { database.captureDao().update(it.copy(filePath = null)) }
        }

    private fun deletePairedFiles(entries: List<PairedFileEntity>): Completable =
        Observable.fromIterable(entries).flatMapCompletable { entry ->
            Single.fromCallable {
                deleteFile(entry.firstFilePath)
                deleteFile(entry.secondFilePath)
                entry
            }.flatMapCompletable {
                database.pairedFileDao().update(it.copy(firstFilePath = null, secondFilePath = null))
            }
        }

    private fun deleteMediaFiles(entries: List<MediaEntity>): Completable =
        Observable.fromIterable(entries).flatMapCompletable { entry ->
            Single.fromCallable {
                deleteFile(entry.filePath)
                entry
            }.flatMapCompletable { database.mediaDao().update(it.copy(filePath = null)) }
        }

    /**
     * Null and empty paths are skipped. The result of delete is ignored, so callers null the
     * stored path even when the file was missing or could not be removed.
     */
    private fun deleteFile(path: String?) {
        if (!path.isNullOrEmpty()) {
            File(path).delete()
        }
    }
}
