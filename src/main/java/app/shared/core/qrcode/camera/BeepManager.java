/*
 * Gives scan feedback by playing a short beep on the music stream and vibrating. The tone
 * generator is created lazily on the first beep and reused until close releases it; a beep after
 * close simply creates a new one.
 */
package app.shared.core.qrcode.camera;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫码成功提示：响一声并振动
 */
public class BeepManager {

    public static final int BEEP_DURATION_MS = 150;
    public static final long VIBRATE_DURATION_MS = 200L;

    public Activity activity;
    public ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // Makes the hardware volume keys control the music stream, which is the stream the beep
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void playBeepAndVibrate() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 静音/振动模式下不响铃
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        // Vibration runs in every ringer mode, so silent and vibrate mode still get the 200 ms
        // pulse.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION_MS);
    }

    public void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
