/*
 * Marker type implementing ApiOptions with no members, so it carries no option values.
 */
package auth2;

import api.ApiOptions;

public final class AuthApi implements ApiOptions {
}
