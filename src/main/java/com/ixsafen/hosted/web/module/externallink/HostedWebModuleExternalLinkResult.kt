package com.ixsafen.hosted.web.module.externallink

/** What an external link opened from a hosted web module turned out to be. */
interface HostedWebModuleExternalLinkResult
