/*
 * Builds the local data-access objects, each from a DelayedOnboardingDatabase, and for the
 * repository from the Application as well. Every call creates a new instance, so nothing is
 * cached. Each method then steps the companion counters.
 */
package com.telrofen.welcome_sdk.commons.providers

import android.app.Application
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.data.local.mapper.DelayedOnboardingRepository
import com.telrofen.welcome_sdk.data.local.mapper.transforms.consents.ConsentDao
import com.telrofen.welcome_sdk.data.local.mapper.transforms.documents.DocumentDao
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c.LocalDocumentStore
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper
import com.telrofen.welcome_sdk.data.local.mapper.transforms.steps.StepDao

class DatabaseDaoFactory {
    companion object {
        private var sequence = 1
        private var lastIndex = 0
    }

    /**
     * Returns a LocalDocumentStore regardless of the method name. With sequence 1, lastIndex
     * becomes 126.
     */
    fun createProfileDao(database: DelayedOnboardingDatabase): LocalDocumentStore {
        val store = LocalDocumentStore(database)
        lastIndex = (sequence + 125) % 128
        return store
    }

    fun createStepDao(database: DelayedOnboardingDatabase): StepDao {
        val dao = StepDao(database)
        lastIndex = (sequence + 77) % 128
        return dao
    }

    fun createUploadDao(database: DelayedOnboardingDatabase): LocalMapper {
        val mapper = LocalMapper(database)
        lastIndex = (sequence + 25) % 128
        return mapper
    }

    /**
     * This is the only method that needs the Application, and the only one that writes sequence
     * instead of lastIndex.
     */
    fun createLocalDataSource(
        database: DelayedOnboardingDatabase,
        application: Application
    ): DelayedOnboardingRepository {
        val repository = DelayedOnboardingRepository(database, application)
        sequence = (lastIndex + 49) % 128
        return repository
    }

    fun createDocumentDao(database: DelayedOnboardingDatabase): DocumentDao {
        val dao = DocumentDao(database)
        lastIndex = (sequence + 79) % 128
        return dao
    }

    /**
     * The DAO is returned only when sequence+75 is even. From the starting sequence 1 that sum is
     * 76, so it is returned.
     */
    fun createConsentDao(database: DelayedOnboardingDatabase): ConsentDao {
        val dao = ConsentDao(database)
        val next = sequence + 75
        lastIndex = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return dao
    }
}
