/*
 * Fills a semantics block: on each invocation it passes the context and the required-consent
 * string resource to c.c and sets the result as the node's accessibility state description.
 */
package com.pg.victoria.feature.registration.create_password

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R

private class CheckBoxPrivacyPolicyDescription(private val context: Context) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val description = c.c(
            context, R.string.description_required_consent
        )
        receiver.stateDescription = description
    }
}
