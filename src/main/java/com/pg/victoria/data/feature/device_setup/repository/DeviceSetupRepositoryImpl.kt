/*
 * Creates and reads devices through the IoT interactor's AppSync client, returning Result values.
 * provisionDevice first checks network and user status. It then sends a CreateDevice mutation for
 * a VICTORIA device and turns the response into a DeviceProvision. getDeviceInfo queries one
 * device by id and maps its fields with toDeviceInfo. Transport failures and absent response
 * fields both become Result.Error with a VictoriaDevice error type.
 */
package com.pg.victoria.data.feature.device_setup.repository

import com.pg.victoria.CreateDeviceMutation
import com.pg.victoria.GetDeviceQuery
import com.pg.victoria.data.common.mapper.toDeviceInfo
import com.pg.victoria.data.common.utils.NetworkAndUserStatusChecker
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.lightyear.util.awaitResult
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.DeviceInfo
import com.pg.victoria.model.feature.device_setup.DeviceProvision
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.type.DeviceType
import timber.log.Timber

class DeviceSetupRepositoryImpl(
    private val networkController: NetworkController,
    private val iotInteractor: IotInteractor
) : DeviceSetupRepository {

    override suspend fun provisionDevice(deviceId: String): Result<DeviceProvision> {
        val networkCheckResult = NetworkAndUserStatusChecker.checkNetworkAndUserStatus(networkController)
        if (networkCheckResult is Result.Error) {
            // Only the error type of the check result is carried over into the new error.
            return Result.Error(ErrorResult(networkCheckResult.error.errorType))
        }
        val mutation = CreateDeviceMutation(deviceId, DeviceType.VICTORIA)
        val mutationResultData = iotInteractor.appSyncClient.mutate(mutation).awaitResult()
        // A null createDevice, privateKey, cert or device makes a `!!` throw inside mapCatching.
        // That failure is captured in the Result, so a partial response ends as
        // CreateDeviceFailure instead of a crash.
        val result = mutationResultData.mapCatching { data: CreateDeviceMutation.Data ->
            data.createDevice()
        }.mapCatching { device: CreateDeviceMutation.CreateDevice? ->
            DeviceProvision(
                privateKey = device!!.privateKey()!!,
                certificate = device.cert()!!,
                deviceId = device.device()!!.fragments().deviceFields().deviceId()
            )
        }
        if (result.isSuccess) {
            Timber.d("Create device - success")
            return Result.Success(result.getOrThrow())
        } else {
            Timber.d("Create device - failure")
            return Result.Error(ErrorResult(VictoriaDevice.CreateDeviceFailure))
        }
    }

    override suspend fun getDeviceInfo(deviceId: String): Result<DeviceInfo> {
        val queryData = GetDeviceQuery.builder().deviceId(deviceId).build()
        val queryResultData = iotInteractor.appSyncClient.query(queryData).awaitResult()
        // A failed query returns GettingCloudInfoFailed with the exception attached.
        queryResultData.exceptionOrNull()?.let {
            Timber.d("Getting device info failed.")
            return Result.Error(ErrorResult(VictoriaDevice.GettingCloudInfoFailed, it))
        } ?: run {
            Timber.d("Device info loaded.")
            // A successful response with no device or no deviceFields also yields
            // GettingCloudInfoFailed, but without a throwable. In that case "Device info loaded."
            // has already been logged.
            return queryResultData.getOrThrow().device()?.fragments()?.deviceFields()?.let {
                Result.Success(it.toDeviceInfo())
            } ?: Result.Error(ErrorResult(VictoriaDevice.GettingCloudInfoFailed))
        }
    }
}
