/*
 * Each constant lists its navigation arguments, and from that one list both a deep link pattern
 * and a concrete URI are built on the same base URL.
 */
package com.pg.victoria.notification

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

enum class NotificationDeeplink(val params: List<NamedNavArgument>) {

    TreatmentPlan(
        listOf(
            navArgument("sessionId") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
        )
    ),

    SkinTestDialog(
        listOf(
            navArgument("showSkinTestDialog") {
                type = NavType.BoolType
                defaultValue = false
            }
        )
    );

    /**
     * Appends one "/name={name}" segment per argument, so TreatmentPlan gives
     * "/sessionId={sessionId}".
     */
    private val getUrn: String
        get() {
            val sb = StringBuilder()
            for (param in params) {
                sb.append("/${param.name}={${param.name}}")
            }
            return sb.toString()
        }

    companion object {
        const val DEEPLINK_URL = "https://victoria.pg.com"
    }

    val getDeeplink: String
        get() = DEEPLINK_URL + getUrn

    /**
     * Fills each segment by argument name. A missing key or null value is written as the text
     * "null", so TreatmentPlan with an empty map yields ".../sessionId=null". Map keys that are
     * not arguments are ignored.
     */
    fun getUriWithParams(deeplinkParams: Map<String, String?>): Uri {
        val sb = StringBuilder()
        sb.append(DEEPLINK_URL)
        for (param in params) {
            sb.append("/${param.name}=${deeplinkParams[param.name]}")
        }
        return Uri.parse(sb.toString())
    }
}
