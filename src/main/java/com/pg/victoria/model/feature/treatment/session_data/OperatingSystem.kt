package com.pg.victoria.model.feature.treatment.session_data

enum class OperatingSystem {
    ANDROID,
    AOSP,
    CHROME,
    FIREFOX,
    FREERTOS,
    GREENGRASS,
    IE,
    IOS,
    LINUX,
    OTHER,
    SAFARI,
    WECHAT
}
