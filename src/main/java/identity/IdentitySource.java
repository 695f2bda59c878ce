/*
 * Returns Play services Tasks for creating a link and for fetching an id.
 */
package identity;

import com.google.android.gms.tasks.Task;

public interface IdentitySource {
    Task createLink(boolean allowCreate);

    Task getId();
}
