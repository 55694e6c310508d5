// Stand-in for the YouTube player API (not served by a reachable registry): the player that
// YouTubePlayerSupportFragment hands to its listener.
package com.google.android.youtube.player;

/**
 * Declares only two of the real player's many methods.
 */
public interface YouTubePlayer {
    void cueVideo(String videoId);

    void setFullscreenControlFlags(int flags);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
