// Stand-in for the YouTube player API (not served by a reachable registry): plays no video; once
// its view exists it reports success with a player that shows the cued video id in that view.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private YouTubePlayer.OnInitializedListener listener;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView view = new TextView(getActivity());
        if (listener != null) {
            // Calls back synchronously inside onCreateView; the library reports later, once its
            // service connects.
            listener.onInitializationSuccess(this, new YouTubePlayer() {
                @Override
                public void cueVideo(String videoId) {
                    view.setText(videoId);
                }

                @Override
                public void setFullscreenControlFlags(int flags) {
                }
            }, false);
        }
        return view;
    }
}
