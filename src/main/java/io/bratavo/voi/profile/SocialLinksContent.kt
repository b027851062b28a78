/*
 * Renders SocialLinks, wiring card views, changelog, website links and support calls to this
 * fragment's own handlers.
 */
package io.bratavo.voi.profile

import androidx.compose.runtime.Composable

@Composable
private fun SocialLinksFragment.SocialLinksContent() = SocialLinks(
    null,
    onCardViewed = this::onCardViewed,
    changelogWidgetProvider = this::openChangelog,
    openUrl = this::openWebsite,
    onCallCustomerSupport = this::callCustomerSupport
)
