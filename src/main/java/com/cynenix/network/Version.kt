/*
 * Holds an app's build identity and derives from it an app id, a deeplink scheme, two build flags
 * and an HTTP User-Agent string. The constructor arguments become read-only properties, and the
 * init block rejects a blank version or build type and a negative versionCode. The lazy values are
 * built from those properties on their first read. Equality, hashing and the string form cover the
 * same six stored values.
 */
package com.cynenix.network

import android.os.Build
import java.util.Locale

class Version(
    brand: String,
    versionName: String,
    val versionCode: Int,
    urlPrefix: String,
    buildTypeName: String,
    gitCommitNumber: Int
) {

    val name = brand
    val version = versionName
    val prefix = urlPrefix
    val buildType = buildTypeName
    val buildNumber = gitCommitNumber

    companion object

    val appId: String by lazy {
        // The prefix and the name are joined with no separator, so a prefix of "com.example." and
        // a name of "app" give "com.example.app".
        String.format(Locale.ROOT, "%s%s", prefix, name)
    }

    /**
     * This uses the same join as appId, with underscores turned into dots, so "my_app" becomes
     * "my.app".
     */
    val deeplinkScheme: String by lazy {
        (prefix + name).replace("_", ".")
    }

    /**
     * Any build number of zero or below counts as a local build.
     */
    val isLocalVersion = buildNumber <= 0
    /**
     * This is an exact, case-sensitive match.
     */
    val isReleaseBuild = buildType == "release"

    /**
     * Call forms of the two flags above, as callers read them.
     */
    @JvmName("localVersion")
    fun isLocalVersion() = isLocalVersion

    @JvmName("releaseBuild")
    fun isReleaseBuild() = isReleaseBuild

    val userAgent: String by lazy {
        // The first version slot drops "-SNAPSHOT" while the VERSION slot keeps it, so
        // "1.2-SNAPSHOT" gives "app/1.2 …VERSION/1.2-SNAPSHOT". Device fields are read from Build
        // when the string is first built.
        String.format(
            Locale.ROOT,
            "%s/%s (Linux; U; Android %s; %s BUILD/%s; BUILDNR/%d; VERSION/%s; VERSIONCODE/%s)",
            appId,
            version.replace("-SNAPSHOT", ""),
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.ID,
            buildNumber,
            version,
            versionCode
        )
    }

    init {
        require(version.isNotBlank()) { "You must set a non-blank version. Use BuildConfig.VERSION_NAME of the app for instance." }
        require(versionCode >= 0) { "You must set a versionCode >= 0. Use BuildConfig.VERSION_CODE of the app for instance." }
        require(buildType.isNotBlank()) { "You must set a non-blank buildType. Use BuildConfig.BUILD_TYPE of the app for instance." }
    }

    /**
     * This compares the same six fields that hashCode combines, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (name != other.name) return false
        if (version != other.version) return false
        if (versionCode != other.versionCode) return false
        if (prefix != other.prefix) return false
        if (buildType != other.buildType) return false
        return buildNumber == other.buildNumber
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + prefix.hashCode()
        result = 31 * result + buildType.hashCode()
        result = 31 * result + buildNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "Version(" +
                "name=$name, " +
                "version=$version, " +
                "versionCode=$versionCode, " +
                "prefix=$prefix, " +
                "buildType=$buildType, " +
                "buildNumber=$buildNumber" +
                ")"
    }
}
