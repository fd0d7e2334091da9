/*
 * Passes three strings to another Android screen: intent() writes them as extras into an Intent
 * for the given class, and deserializeFrom reads them back.
 */
package com.evvonor.lacalaca.Model

import android.content.Context
import android.content.Intent
import com.evvonor.lacalaca.Interfaces.ActivityArgs

/**
 * Writing and reading share these keys, so renaming one breaks the round trip.
 */
private const val PARAMS1_KEY = "params1_key"
private const val PARAMS2_KEY = "params2_key"
private const val PARAMS3_KEY = "params3_key"

data class ModelArgs(
    val arg1: String,
    val arg2: String,
    val arg3: String
) : ActivityArgs {
    override fun intent(activity: Context, act: Class<*>): Intent {
        return Intent(activity, act).apply {
            putExtra(PARAMS1_KEY, arg1)
            putExtra(PARAMS2_KEY, arg2)
            putExtra(PARAMS3_KEY, arg3)
        }
    }

    companion object {
        /**
         * A missing extra becomes an empty string, so fields are never null.
         */
        fun deserializeFrom(intent: Intent) = ModelArgs(
            arg1 = intent.getStringExtra(PARAMS1_KEY) ?: "",
            arg2 = intent.getStringExtra(PARAMS2_KEY) ?: "",
            arg3 = intent.getStringExtra(PARAMS3_KEY) ?: "",
        )
    }
}
