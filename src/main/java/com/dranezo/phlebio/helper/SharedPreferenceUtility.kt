package com.dranezo.phlebio.helper

import android.content.Context
import android.content.SharedPreferences

import com.dranezo.phlebio.application.MyApplication

class SharedPreferenceUtility {
    private var sharedPreferences: SharedPreferences
    private val SHARED_PREFS_NAME = "ShopOwn"

    init {
        // Constructing this class directly also replaces the shared instance, so getInstance
        // returns whichever object was built last.
        instance = this
        // MyApplication.instance must be set before first use, otherwise the !! throws here.
        sharedPreferences = MyApplication.instance!!.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Delete the data for a certain key, if present.
     */
    fun delete(key: String) {
        if (sharedPreferences.contains(key)) {
            getEditor().remove(key).commit()
        }
    }

    /**
     * Save the key value pair to sharedpreferences.
     *
     *
     * Currently supported data types: Boolean,Int,Float,Long,String, or any enum
     */
    fun save(key: String, value: Any?) {
        val editor = getEditor()
        if (value is Boolean)
            editor.putBoolean(key, value)
        else if (value is Int)
            editor.putInt(key, value)
        else if (value is Float)
            editor.putFloat(key, value)
        else if (value is Long)
            editor.putLong(key, value)
        else if (value is String)
            editor.putString(key, value)
        else if (value is Enum<*>)
            // Enums are stored by toString(), so reading the key back yields a String, not the
            // enum.
            editor.putString(key, value.toString())
        else if (value != null)
            throw RuntimeException("Attempting to save non-supported preference")

        editor.commit()
    }

    /**
     * Retrieve the value from sharedprefernces according to the key.
     */
    operator fun <T> get(key: String): T? {
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return sharedPreferences.all[key] as T?
    }

    operator fun <T> get(key: String, defValue: T): T {
        val returnValue = sharedPreferences.all[key]
        // defValue is returned only when the key has no stored value.
        return if (returnValue == null) defValue else returnValue as T
    }

    /**
     * Check if sharedpreferences contains certain key.
     */
    fun has(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    private fun getEditor(): SharedPreferences.Editor {
        return sharedPreferences!!.edit()
    }

    /**
     * Clear all data stored in sharedpreferences.
     */
    fun clearSharedPreferences() {
        val editor = getEditor()
        editor.clear()
        editor.commit()
    }

    companion object {
        private var instance: SharedPreferenceUtility? = null

        /**
         * Get an instance of SharedPreferenceUtility
         */
        @Synchronized
        fun getInstance(): SharedPreferenceUtility {
            if (instance == null) {
                instance = SharedPreferenceUtility()
            }
            return instance!!
        }
    }
}
