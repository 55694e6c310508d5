// Stand-in for the YouTube player API (not served by a reachable registry): the stand-in player
// never fails, so no result is ever handed on.
package com.google.android.youtube.player;

/**
 * Has no constants, unlike the library's enum of reasons for failure.
 */
public enum YouTubeInitializationResult {
}
