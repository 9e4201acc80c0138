package com.pg.victoria.model.feature.device_setup

/**
 * The device models a user can pick. Only IPL7 connects to the app; the others are used without
 * a connection. The cloud stores a model by its name.
 */
enum class DeviceModel(val category: DeviceCategory) {
    IPL7(DeviceCategory.CONNECTED),
    IPL5(DeviceCategory.NON_CONNECTED),
    IPL3(DeviceCategory.NON_CONNECTED),
    IPL1_WHITE(DeviceCategory.NON_CONNECTED);

    val id: String get() = name

    val cloudName: String get() = name

    fun isSupported() = category == DeviceCategory.CONNECTED

    companion object {
        val defaultValue get() = IPL5

        fun fromCloudName(cloudName: String): DeviceModel? = entries.firstOrNull { it.cloudName == cloudName }

        fun nameOf(name: String?): DeviceModel? = entries.firstOrNull { it.name == name }
    }
}
