package com.cynenix.conf.izanami.experiments

/**
 * Removes a potential tenant name from an experiment ID if present. Currently, the separator used to split the tenant
 * name from the experiment is hardcoded.
 */
internal fun String.escapeTenantNameFromExperimentId(): String {
    // Keeps only the text after the last colon, e.g. "a:b:c" becomes "c"; a trailing colon yields
    // "".
    return if (this.contains(":")) {
        this.split(":").last()
    } else {
        this
    }
}
