package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import kotlin.Pair

/**
 * Action for handling the click event on a treatment item in the lazy column.
 *
 * Invokes the provided callback for treatment item click.
 *
 * @param onTreatmentItemClicked Callback function when a treatment item is clicked.
 * @param pair The pair of SessionData and FullTreatmentPlan representing the treatment item.
 */
class TreatmentItemClickAction(
    private val onTreatmentItemClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit,
    private val pair: Pair<SessionData, FullTreatmentPlan>
) : () -> Unit {

    override fun invoke() {
        // The pair is captured when the action is built, so a click reports the item as it was
        // then, not any later list state.
        onTreatmentItemClicked(pair)
    }

}
