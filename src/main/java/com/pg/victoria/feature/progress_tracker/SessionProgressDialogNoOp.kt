/*
 * A single shared callback object that does nothing when invoked.
 */
package com.pg.victoria.feature.progress_tracker

internal object SessionProgressDialogNoOp : () -> Unit {
	override fun invoke() {
	}
}
