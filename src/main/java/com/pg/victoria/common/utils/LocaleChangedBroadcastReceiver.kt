/*
 * Restarts the app through restartApp when the received intent's action is ACTION_LOCALE_CHANGED;
 * null intents and other actions are ignored.
 */
package com.pg.victoria.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pg.victoria.common.extensions.restartApp

class LocaleChangedBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
            context.restartApp()
        }
    }

    companion object
}
