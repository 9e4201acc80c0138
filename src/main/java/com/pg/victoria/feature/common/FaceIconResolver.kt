package com.pg.victoria.feature.common

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getBodyPartIconRes

// Falls back to the face icon when no area is given
fun AreaSpec?.getFaceIconRes(): Int {
    return this?.let {
        // Both the area's gender and its body part select the icon.
        it.gender.getBodyPartIconRes(it.bodyPart)
    } ?: R.drawable.ic_face
}
