/*
 * Builds an Intent for a given activity class and starts it from a Context.
 */
package com.evvonor.lacalaca.Interfaces

import android.content.Context
import android.content.Intent

interface ActivityArgs {

    fun intent(activity: Context, act: Class<*>): Intent

    /**
     * Hands the same Context to intent, then starts the result.
     */
    fun launch(activity: Context, act: Class<*>) = activity.run {
        startActivity(intent(this, act))
    }
}
