package com.pg.victoria.model.cms

/**
 * Represents the type of the [App] execution environment.
 */
enum class EnvironmentType(val value: String) {
    /**
     * Use value, not name, where the lowercase string is needed.
     */
    DEVELOPMENT("development"),
    STAGE("stage"),
    MASTER("master")
}
