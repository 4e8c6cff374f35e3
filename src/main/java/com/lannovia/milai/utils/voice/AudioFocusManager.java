/*
 * Asks for music-stream audio focus and forwards focus changes to one listener: regaining focus
 * calls play, and any loss, whether lasting, brief or duckable, calls pause.
 */
package com.lannovia.milai.utils.voice;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点: 获得焦点时回调play, 失去时回调pause
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioListener audioListener;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus(AudioListener audioListener) {
        // Stored before the request, because focus changes may be reported to this object as soon
        // as it is registered.
        this.audioListener = audioListener;
        // The request's result is not read; play comes only from a later focus change, not from
        // being granted now.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void releaseAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioListener.play();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            audioListener.pause();
        }
    }

    public interface AudioListener {
        void play();

        void pause();
    }
}
