/*
 * Copies each map entry into a Bundle by spreading the pairs into bundleOf.
 */
package com.pg.victoria.data.common.extensions

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, Any?>.toBundle(): Bundle {
    return bundleOf(*this.toList().toTypedArray())
}
