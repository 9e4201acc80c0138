package com.pg.victoria.ble.victoria.bluetooth

// The controller's notification collectors name the device's push notification these ways too.
typealias BleNotification = BlePushNotification
typealias BleNotificationPacket = BlePushNotification
