package com.pg.victoria.model.cms

/**
 * Contains information related to CMS synchronization status.
 */
sealed class CmsSynchronizationStatus {
    /**
     * Stateless singletons, so a when covering all three needs no else.
     */
    object Running : CmsSynchronizationStatus()
    object Success : CmsSynchronizationStatus()
    object Failure : CmsSynchronizationStatus()
}
