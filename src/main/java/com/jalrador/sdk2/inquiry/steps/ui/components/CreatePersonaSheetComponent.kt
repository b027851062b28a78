/*
 * Holds the settings for a sheet step that shows a call-to-action card and a url, plus two mutable
 * display flags that the step interface reads and writes. shown only goes from false to true,
 * through markShown, while setShowing can flip showing either way.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import app.inquiry.components.CheckableStep
import ui.listeners.Navigator2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CreatePersonaSheet
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class CreatePersonaSheetComponent(
    override val name: String,
    val ctaCard: CreatePersonaSheet.CardCtaPage,
    val url: String,
    val autoCompleteOnDismiss: Boolean,
    private var shown: Boolean,
    private var showing: Boolean,
    private val hideWhenTappedOutside: Boolean,
    private val screen: Navigator2,
    override val lastValueUpdateTs: Long,
) : CheckableStep {
    companion object {}

    override fun getShown(): Boolean = shown

    override fun getShowing(): Boolean = showing

    override fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    override fun markShown() {
        shown = true
    }

    override fun isHideWhenTappedOutside(): Boolean = hideWhenTappedOutside

    override fun getScreen(): Navigator2 = screen
}
