/*
 * Stand-in for the consent SDK's configuration (see CMPConsentTool): the account id, server, app
 * name and language the consent layer is opened with.
 */
package net.norrorel.sdk.consentlayer.model

object CMPConfig {
    var id: Int = 0
    var serverDomain: String = ""
    var appName: String = ""
    var language: String = ""
}
