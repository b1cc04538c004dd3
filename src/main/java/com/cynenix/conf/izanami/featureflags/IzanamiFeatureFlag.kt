package com.cynenix.conf.izanami.featureflags

sealed class IzanamiFeatureFlag(open val id: String) {

    /**
     * Two Flags with the same id but different active values are equal. A Set therefore keeps
     * whichever one was added first.
     */
    class Flag(
            override val id: String,
            val active: Boolean
    ) : IzanamiFeatureFlag(id) {

        /**
         * Feature IDs are expected to be globally unique, therefore the comparison
         * is limited to ids only.
         */
        override fun hashCode(): Int = id.hashCode()

        /**
         * See hashCode
         */
        override fun equals(other: Any?): Boolean = this === other || other is Flag && other.id == id

        override fun toString(): String = "Flag(id=$id, active=$active)"
    }

    class Node(override val id: String, val nodes: Set<IzanamiFeatureFlag>) : IzanamiFeatureFlag(id) {

        fun query(path: String): Flag? {
            val segments = path.split("/", limit = 2)

            // A path without "/" is searched for at any depth. For example, "France" matches a Flag
            // "France" inside any nested Node; a path naming this node matches its child Flag of
            // the same id (the node's own "active" value), if there is one.
            return if (segments.size <= 1) {
                lookUpFlagKey(path)
            } else {
                // For "EuropeanContest/France" on Node "EuropeanContest", a direct child Flag
                // "France" matches. Child Nodes are queried with the remainder "France" whether or
                // not this node's id matched.
                nodes.fold(null as Flag?) { foundResult, flag ->
                    // Already found
                    foundResult
                            ?: (flag as? Flag)?.takeIf { id == segments[0] && it.id == segments[1] }
                            // Not found yet, recurse into nested node
                            ?: (flag as? Node)?.query(segments[1])
                }
            }
        }

        private fun lookUpFlagKey(flagKey: String): Flag? =
                nodes.firstNotNullOfOrNull { flag ->
                    when (flag) {
                        is Flag -> flag.takeIf { it.id == flagKey }
                        is Node -> flag.lookUpFlagKey(flagKey)
                    }
                }

        override fun hashCode(): Int = id.hashCode() * 31 + nodes.hashCode()

        override fun equals(other: Any?): Boolean =
                when {
                    this === other -> true
                    other !is Node -> false
                    id != other.id -> false
                    nodes != other.nodes -> false
                    else -> true
                }

        override fun toString(): String = "Node(id=$id, nodes=$nodes)"
    }

    companion object {
        /**
         * The older form of [Flag]: a flag under its name, active by default as given.
         */
        @Deprecated("Use Flag(id, active)", ReplaceWith("Flag(name, defaultValue)"))
        fun Flag(name: String, defaultValue: Boolean) = Flag(id = name, active = defaultValue)
    }
}
