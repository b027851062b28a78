/*
 * Declares getters for the local data-access objects and stores, with no state or logic of its
 * own.
 */
package com.telrofen.welcome_sdk.commons.components

import com.telrofen.welcome_sdk.data.local.mapper.DelayedOnboardingRepository
import com.telrofen.welcome_sdk.data.local.mapper.transforms.consents.ConsentDao
import com.telrofen.welcome_sdk.data.local.mapper.transforms.documents.DocumentDao
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c.LocalDocumentStore
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper
import com.telrofen.welcome_sdk.data.local.mapper.transforms.steps.StepDao
import com.telrofen.welcome_sdk.data.local.mapper.transforms.storage.StorageDao

/**
 * Go by the return types, not the names: getStepDao yields a DocumentDao, getDocumentDao a
 * ConsentDao, and getConsentDao a StorageDao.
 */
interface DataComponent {
    fun getStepDao(): DocumentDao
    fun getProfileDao(): DelayedOnboardingRepository
    fun getAssetDao(): StepDao
    fun getUploadDao(): LocalMapper
    fun getLocalDataSource(): LocalDocumentStore
    fun getDocumentDao(): ConsentDao
    fun getConsentDao(): StorageDao
}
