// Stand-in for Google Play services' ConnectionResult (not served by a reachable registry):
// the two results that GooglePlayServicesUtil gives here.
package com.google.android.gms.common;

/**
 * Holds only two results; the real class defines more, such as SERVICE_DISABLED.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
