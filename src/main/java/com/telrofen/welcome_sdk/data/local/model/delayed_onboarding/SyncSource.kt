package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import Fq.h_2
import Kq.l_2
import io.reactivex.Completable
import io.reactivex.Single
/**
 * SyncResult is the item type emitted by observeResults and passed to syncItem.
 */
internal interface SyncSource<SyncResult> {
    // Syncs every observed result unless a sync is already needed elsewhere; otherwise completes at once.
    fun startSync(): Completable =
        if (!isSyncNeeded()) {
            l_2(observeResults()) { result ->
                syncItem(result)
            }
        } else {
            h_2.a
        }

    fun observeResults(): Single<out SyncResult>
    fun syncItem(result: SyncResult): Completable
    /**
     * Checked once per startSync call; when true, observeResults is never called.
     */
    fun isSyncNeeded(): Boolean
}
