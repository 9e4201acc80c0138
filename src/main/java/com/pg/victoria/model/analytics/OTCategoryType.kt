/*
 * Five category constants, each carrying a string id from "1" to "5".
 */
package com.pg.victoria.model.analytics

enum class OTCategoryType(val id: String) {
    STRICTLY_NECESSARY("1"),
    PERFORMANCE("2"),
    FUNCTIONAL("3"),
    TARGETING("4"),
    SOCIAL_MEDIA("5")
}
