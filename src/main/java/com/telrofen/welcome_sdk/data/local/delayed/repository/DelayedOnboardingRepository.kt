/*
 * Keeps face-match state for a delayed onboarding flow in DelayedOnboardingDatabase and returns
 * the work as RxJava Completable, Maybe and Single values. observeRecords creates an incomplete,
 * unsynced FaceMatchEntity and links it to the account's flow through a FlowModulesEntity.
 * saveResult turns an OnboardingResult into a DelayedOnboardingRecord, inserts it, and then
 * rewrites the face-match entity stored under the same entry id. observeById goes from account to
 * flow, then to the face-match module and its entity, and marks that entity updated.
 */
package com.telrofen.welcome_sdk.data.local.delayed.repository

import Aw.q_2
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.onboarding.repository.DispatchSeedProvider
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.ConsentType
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.FlowModulesEntity
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch.DelayedOnboardingRecord
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch.FaceMatchEntity
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingPayload
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResult
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
class DelayedOnboardingRepository constructor(
    private val database: DelayedOnboardingDatabase,
) {

    /**
     * Chains account id to flow id, then to the module id found under the FACE_MATCH key, then to
     * that module's FaceMatchEntity, which is marked updated and written back.
     */
    fun observeById(accountId: Long): Completable {
        val flowId = database.flowDao().findFlowId(accountId)
        val moduleId = Kq.m_2(flowId) { id: Long ->
            database.flowModulesDao().findModuleId(id, ConsentType.FACE_MATCH.key())
        }
        val record = Hq.f_2(moduleId) { id: Long ->
            database.faceMatchDao().getById(id)
        }
        return Hq.e_2(record) { entity: FaceMatchEntity ->
            entity.markUpdated()
            database.faceMatchDao().update(entity)
        }
    }

    fun saveResult(result: OnboardingResult, entryId: Long): Completable {
        val outcome: OnboardingPayload? = result.payload()
        // a score of at least 0.6 counts as a successful match
        val record = if (outcome != null) {
            DelayedOnboardingRecord(
                0L,
                entryId,
                outcome.score(),
                outcome.score() >= 0.6f,
                outcome.isVerified(),
                outcome.referenceId(),
                outcome.isConfirmed(),
                if (outcome.score() >= 0.6f) "SUCCESS" else "ERROR",
                "",
            )
        } else {
            // Without a payload, the record is stored as "ERROR" with the result's error message,
            // or an empty string when there is no error; all other fields keep their constructor
            // defaults.
            DelayedOnboardingRecord(
                0L,
                entryId,
                status = "ERROR",
                errorMessage = result.error()?.message.orEmpty(),
            )
        }
        val inserted = database.faceMatchResultDao().insert(record)
        // The rewrite is chained after the insert, and it uses entryId as the FaceMatchEntity id.
        return Kq.l_2(inserted) { loadRecords(entryId) }
    }

    private fun loadRecords(entryId: Long): Completable =
        Hq.e_2(database.faceMatchDao().getById(entryId)) { bioRecord: FaceMatchEntity ->
            val dao = database.faceMatchDao()
            // Seeds are drawn in this order and passed as seed, seed2, seed1. The fourth draw,
            // made inside the call, becomes the first argument, so reordering these lines changes
            // what dispatch receives.
            val seed = DispatchSeedProvider.next()
            val seed1 = DispatchSeedProvider.next()
            val seed2 = DispatchSeedProvider.next()
            // the entity's static dispatcher produces the record to store
            dao.update(
                FaceMatchEntity.dispatch(
                    DispatchSeedProvider.next(), seed, seed2, 288409521, -288409521, arrayOf<Any>(bioRecord), seed1,
                ) as FaceMatchEntity,
            )
        }

    private fun loadStatus(code: String): Single<String> =
        Hq.p_2(database.moduleDao().findByKey(code))

    fun getRecordById(id: Long): Maybe<FaceMatchEntity> =
        database.faceMatchDao().getById(id)

    private fun saveRecord(module: FlowModulesEntity): Completable =
        database.flowModulesDao().insert(module)

    fun observeRecords(accountId: Long, onboardingType: Int): Completable {
        // The new entity starts with id 0 and with completed and synced false.
        val personRecord = FaceMatchEntity(id = 0L, completed = false, synced = false)
        val personId = database.faceMatchDao().insert(personRecord)
        val status = loadStatus(ConsentType.FACE_MATCH.key())
        val entryId = database.flowDao().findFlowId(accountId)
        val combined = Single.l(personId, status, entryId) { person: Long, status: String, entry: Long ->
            q_2(person, status, entry)
        }
        return Kq.l_2(combined) { values: q_2<Long, String, Long> ->
            saveRecord(
                FlowModulesEntity(0L, values.c, values.b, values.a, onboardingType),
            )
        }
    }
}
