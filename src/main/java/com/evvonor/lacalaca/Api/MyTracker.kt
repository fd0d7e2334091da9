/*
 * Asks the location service for the last fix of every enabled provider, keeps the newest fix by
 * its timestamp, and reverse-geocodes it to a single address in the default locale.
 */
package com.evvonor.lacalaca.Api

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import java.util.Locale

// The country code of the device's last known location, or null when there is none
class MyTracker(private val contexto: Context?) {

    val countryCode: String?
        @SuppressLint("MissingPermission")
        get() {
            // A null context, or a service that is not a LocationManager, ends here with null.
            val manager = contexto?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
            // Providers without a fix are dropped. For example, a gps fix with time 2000 beats a
            // network fix with time 1500.
            val location = manager.getProviders(true)
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time } ?: return null
            // A null or empty address list gives null.
            return Geocoder(contexto, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.countryCode
        }
}
