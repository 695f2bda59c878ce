/*
 * Holds only a static helper that builds a BranchHelper through AppModule.provideBranchHelper,
 * passing the Context, Branch client, session, tracker, user repository and flags through in the
 * same order.
 */
package app.di2;

import android.content.Context;

import com.ixlelix.android.util.BranchHelper;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;
import branch.BranchClient;

public abstract class ProvideLocationFactory implements dagger.internal.Factory<BranchHelper> {
  public static BranchHelper provideLocation(AppModule instance, Context context,
      BranchClient branchClient, SessionManager sessionManager, EventTracker eventTracker,
      UserRepository userRepository, ExperimentFlags flags) {
    // A null from the module raises NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBranchHelper(context, branchClient, sessionManager, eventTracker, userRepository, flags));
  }
}
