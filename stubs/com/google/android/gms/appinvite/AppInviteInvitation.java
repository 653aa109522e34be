// Stand-in for App Invites (a Google service): builds the invite intent with its texts and deep
// link; no app on a plain phone answers it.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {

    public static final class IntentBuilder {

        public static final String ACTION = "com.google.android.gms.appinvite.ACTION_APP_INVITE";

        private final Intent mIntent = new Intent(ACTION);

        public IntentBuilder(String title) {
            mIntent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(String message) {
            mIntent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            mIntent.setData(deepLink);
            return this;
        }

        public IntentBuilder setCallToActionText(String callToActionText) {
            mIntent.putExtra("callToActionText", callToActionText);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
