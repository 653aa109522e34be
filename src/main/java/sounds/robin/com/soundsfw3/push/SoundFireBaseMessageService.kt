/*
 * Receives Firebase Cloud Messaging messages and hands each to an injected PushManager, which
 * decides whether to show a promo notification.
 */
package sounds.robin.com.soundsfw3.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import puzzle.lorberex.com.puzzle.ApplicationController

class SoundFireBaseMessageService :  FirebaseMessagingService(){

        @Inject
        lateinit var pushmanager: PushManager

        /**
         * Injection runs here so the lateinit pushmanager is set before any onMessageReceived
         * call.
         */
        override fun onCreate() {
                super.onCreate()
                (getApplicationContext() as ApplicationController).inject(this)
        }

        override fun onMessageReceived(message: RemoteMessage) {
                pushmanager.onFireBaseMessageReceived(applicationContext, message)
        }

}
