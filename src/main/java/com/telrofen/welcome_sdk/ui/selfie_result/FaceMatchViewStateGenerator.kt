package com.telrofen.welcome_sdk.ui.selfie_result

import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.modules.IdScan
import io.reactivex.Observable

/**
 * The face match screen's steps while the match runs (written from FaceMatchPresenter's call): one
 * per ID the selfie is matched against, with the document captured for it in this session.
 */
class FaceMatchViewStateGenerator(private val repo: IncodeWelcomeRepository) {

    data class ViewState(val idCategory: IdCategory, val idType: IdScan.IdType?)

    fun generate(faceMatch: FaceMatch): Observable<ViewState> =
        Observable.fromIterable(faceMatch.idCategories.map { ViewState(it, repo.getIdType(it)) })
}
