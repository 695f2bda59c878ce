/*
 * Launches a stored Intent through a LifecycleFragment so the result returns to that fragment,
 * doing nothing when the intent is null.
 */
package client.connection;

import android.content.Intent;

import internal.LifecycleFragment;

final class FragmentIntentStarter extends IntentStarter {
   final Intent intent;
   final LifecycleFragment fragment;

   FragmentIntentStarter(Intent intent, LifecycleFragment fragment, int requestCode) {
      this.intent = intent;
      this.fragment = fragment;
   }

   @Override
   public final void execute() {
      if (null != this.intent) {
         this.fragment.startActivityForResult(this.intent, 2);
      }

   }
}
