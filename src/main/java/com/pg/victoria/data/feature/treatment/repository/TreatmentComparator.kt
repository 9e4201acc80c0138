package com.pg.victoria.data.feature.treatment.repository

import com.pg.victoria.model.feature.treatment.session_data.SessionData

internal class TreatmentComparator: Comparator<SessionData> {
    override fun compare(o1: SessionData, o2: SessionData): Int {
       // compareValues puts a null treatment before any non-null one.
       return compareValues(o1.treatment, o2.treatment)
    }
}
