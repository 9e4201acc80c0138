/*
 * Stores the user name, the password and several boolean flags in an EncryptedSharedPreferences
 * file: preference keys are encrypted with AES256-SIV and values with AES256-GCM, under an
 * AES256-GCM master key. Each setter goes through applyEditor, which opens one editor, runs the
 * caller's block on it and saves with the asynchronous apply. Getters read the file directly and
 * return null or false when a key has never been written.
 */
package com.pg.victoria.data.data_source.local.shared_prefs

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SharedPreferences(context: Context) {

	// MARK: - Keys
	private val masterKey = MasterKey.Builder(context)
		.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
		.build()
	private val prefsFileName = "EncryptedPrefs"
	/**
	 * The file is opened while the object is being constructed, so this field must stay declared
	 * after masterKey and prefsFileName, which it reads during initialization.
	 */
	private val preferences = EncryptedSharedPreferences.create(
		context,
		prefsFileName,
		masterKey,
		EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
		EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
	)
	private val welcomeScreenDoneKey = "IS_WELCOME_SCREEN_DONE"
	private val userNameKey = "userName"
	private val userPasswordKey = "userPassword"
	private val landingDoneKey = "IS_LANDING_DONE"
	private val landingDoneNcKey = "IS_LANDING_DONE_NC"
	private val bleDebugEnabledKey = "BLE_DEBUG_ENABLED"


	fun remove(
		key: String
	) {
		preferences.edit().remove(key).apply()
	}

	// MARK: - String Values
	fun setUserName(value: String?) {
		// Passing null to putString removes the entry, so getUserName then returns null again.
		applyEditor { putString(userNameKey, value) }
	}

	fun getUserName(): String? {
		return preferences.getString(userNameKey, null)
	}

	fun setUserPassword(value: String?) {
		applyEditor { putString(userPasswordKey, value) }
	}

	fun getUserPassword(): String? {
		return preferences.getString(userPasswordKey, null)
	}

	// MARK: - Boolean Values
	fun setBleDebugEnabled(value: Boolean) {
		applyEditor { putBoolean(bleDebugEnabledKey, value) }
	}

	fun isBleDebugEnabled(): Boolean {
		return preferences.getBoolean(bleDebugEnabledKey, false)
	}

	fun setLandingDone(value: Boolean) {
		applyEditor { putBoolean(landingDoneKey, value) }
	}

	fun setLandingDoneForNc(value: Boolean) {
		applyEditor { putBoolean(landingDoneNcKey, value) }
	}

	// MARK: - Helper Methods
	fun applyEditor(block: android.content.SharedPreferences.Editor.() -> Unit) {
		val editor = preferences.edit()
		editor.block()
		editor.apply()
	}

	fun setWelcomeScreenDone(value: Boolean) {
		applyEditor { putBoolean(welcomeScreenDoneKey, value) }
	}

	fun isWelcomeScreenDone(): Boolean {
		return preferences.getBoolean(welcomeScreenDoneKey, false)
	}
}
