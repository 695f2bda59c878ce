/*
 * Launches a stored Intent from an Activity with a fixed request code, so the result comes back to
 * that Activity's onActivityResult; a null intent launches nothing.
 */
package client.connection;

import android.app.Activity;
import android.content.Intent;

final class ActivityIntentStarter extends IntentStarter {
   final Intent intent;
   final Activity activity;
   final int requestCode;

   ActivityIntentStarter(Intent intent, Activity activity, int requestCode) {
      this.intent = intent;
      this.activity = activity;
      this.requestCode = requestCode;
   }

   @Override
   public final void execute() {
      if (null != this.intent) {
         this.activity.startActivityForResult(this.intent, this.requestCode);
      }

   }
}
