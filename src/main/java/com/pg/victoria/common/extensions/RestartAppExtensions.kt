/*
 * Restarts the app by starting MainActivity in a new task, then ending this process.
 */
package com.pg.victoria.common.extensions

import android.content.Context
import android.content.Intent
import com.pg.victoria.MainActivity
import kotlin.system.exitProcess

fun Context.restartApp() {
    val intent = Intent(this, MainActivity::class.java)
    // A non-Activity context can only start an activity with this flag set.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    this.startActivity(intent)
    exitProcess(0)
}
