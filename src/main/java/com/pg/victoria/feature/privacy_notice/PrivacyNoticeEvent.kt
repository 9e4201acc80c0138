/*
 * Declares the back-press event, the one event PrivacyNoticeViewModel handles.
 */
package com.pg.victoria.feature.privacy_notice

import com.pg.victoria.core.CoreBase

sealed class PrivacyNoticeEvent : CoreBase {

    /*view*/
    object BackPressedEvent : PrivacyNoticeEvent()
}
