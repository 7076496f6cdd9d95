package com.telvato.blindbox3.utils;

import android.media.MediaPlayer;

/**
 * Plays one track at a time from a URL and reports each change of state to the listener:
 * 1 playing, 2 paused, 0 stopped (the track could not be played), 4 the track has finished.
 */
public class MusicPlayer {
    public static final int STOPPED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int FINISHED = 4;

    public interface OnStateListener {
        void onState(String url, int state);
    }

    private final OnStateListener listener;
    private MediaPlayer player;
    private String url;
    private int state = STOPPED;

    public MusicPlayer(OnStateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts url from position ms, once it has been prepared.
     */
    public void play(String url, int position) {
        release();
        this.url = url;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.seekTo(position);
            mp.start();
            setState(PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(FINISHED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STOPPED);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STOPPED);
        }
    }

    public void pause() {
        if (state == PLAYING) {
            player.pause();
            setState(PAUSED);
        }
    }

    public void resume() {
        if (state == PAUSED) {
            player.start();
            setState(PLAYING);
        }
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            state = STOPPED;
        }
    }

    private void setState(int state) {
        this.state = state;
        listener.onState(url, state);
    }
}
