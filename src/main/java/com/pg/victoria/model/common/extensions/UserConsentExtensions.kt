/*
 * Consent counts as filled in only when it exists and both checked fields are non-null.
 */
package com.pg.victoria.model.common.extensions

import com.pg.victoria.model.feature.user_settings.UserConsent

fun UserConsent?.hasUserFilledInConsent(): Boolean {
    return this?.analytics != null && this.uxcam != null
}
