/*
 * Application class that, when the process starts, registers OneSignal push handlers, sets the
 * default Realm database configuration and starts the Facebook SDK. Screens call getNetComponent
 * to get a Dagger component built from a URL, context and activity. Each call builds a new
 * component and keeps only the latest in mNetComponent. Opening a notification sends an intent
 * that brings SplashScreen to the front.
 */
package com.evvonor.lacalaca.Api

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDexApplication

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.evvonor.lacalaca.Activitys.SplashScreen
import com.evvonor.lacalaca.Componente.DaggerInyectComponent
import com.evvonor.lacalaca.Componente.InyectComponent
import com.evvonor.lacalaca.Modulo.LibModule
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

import io.realm.Realm
import io.realm.RealmConfiguration

class App : MultiDexApplication() {

    /**
     * Holds only the most recently built component; reading it before any getNetComponent call
     * throws UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var mNetComponent: InyectComponent

    private fun initNotify() {
        OneSignal.setNotificationOpenedHandler(NotificationOpenedHandler())
        OneSignal.setNotificationWillShowInForegroundHandler(NotificationWillShowInForegroundHandler())
        // With true, OneSignal unsubscribes the device whenever the user turns off notifications
        // for the app.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        OneSignal.initWithContext(this)
    }

    fun getNetComponent(url: String, ctx: Context, actv: Activity): InyectComponent? {
        mNetComponent = DaggerInyectComponent.builder()
            .libModule(LibModule(url, ctx, actv))
            .build()
        return mNetComponent
    }

    inner class NotificationWillShowInForegroundHandler : OneSignal.OSNotificationWillShowInForegroundHandler {
        override fun notificationWillShowInForeground(notificationReceivedEvent: OSNotificationReceivedEvent?) {

        }
    }

    inner class NotificationOpenedHandler : OneSignal.OSNotificationOpenedHandler {
        override fun notificationOpened(result: OSNotificationOpenedResult) {

            val intent = Intent(applicationContext, SplashScreen::class.java)
            // SINGLE_TOP with CLEAR_TOP: if SplashScreen is already in the task, the activities
            // above it are finished and the existing instance gets the intent in onNewIntent
            // instead of being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 0 with FLAG_UPDATE_CURRENT makes every opened notification reuse the
            // same PendingIntent, replacing its extras.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            pendingIntent.send(applicationContext, 0, intent)

        }
    }

    override fun onCreate() {
        super.onCreate()
        initNotify()
        // Realm.init must run before RealmConfiguration.Builder is used.
        Realm.init(this)
        val config = RealmConfiguration.Builder()
            .name("LaCalaca.realm")
            .schemaVersion(2)
            .deleteRealmIfMigrationNeeded()
            .build()
        Realm.setDefaultConfiguration(config)

        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this);


    }
}
