/*
 * Success result holding JavaScript code built from downloaded PDF bytes.
 */
package com.ixsafen.hosted.web.module.externallink

data class PdfSuccess(val jsCode: String) : HostedWebModuleExternalLinkResult
