/*
 * Plays short game sounds through a single SoundPool. setTheme() loads clips keyed by the class's
 * int constants and sets the mute flag. playSound() looks up the pool sample id for a constant and
 * plays it at a volume scaled to the music stream. release() frees the pool, so playSound() must
 * not be called after it.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEffect {

	public static final int CORRECT_WORD = 0;
	public static final int WRONG_WORD = 1;
	public static final int LETTER_CLICK = 2;
    public static final int LEVEL_COMPLETED = 3;
	public static final int START_GAME = 4;
	private final SoundPool soundPool;
	private final HashMap<Integer, Integer> soundPoolMap;
	private final Context m_context;
	private boolean m_mute;
    public enum SoundTheme { Mute, Normal }
	

	SoundEffect(Context ctx, SoundTheme theme) {
		m_context = ctx;
		// Allows up to 4 sounds at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		m_mute = false;
		setTheme(theme);
	}

	public void setTheme(SoundTheme theme) {
        // Mute is cleared first, so switching to Normal undoes an earlier Mute. Each call loads
        // the clips again and overwrites the map entries with the new sample ids.
        m_mute = false;
		loadSound(LETTER_CLICK, R.raw.click);
		loadSound(CORRECT_WORD, R.raw.positive_correct_answer_ding);
		loadSound(WRONG_WORD, R.raw.bamboo_button_click);
        loadSound(LEVEL_COMPLETED, R.raw.winner_game);

        if (theme == SoundTheme.Mute)
            m_mute = true;
	}

	private void loadSound(int id, int resId)
	{
		soundPoolMap.put(id, soundPool.load(m_context, resId, 1));
	}

	public void playSound(int sound) {
		if (!m_mute) {
			AudioManager mgr = (AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume example: current 9 of a maximum 15 gives 0.6, which is applied to both the
			// left and right channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
		}
	}
	
	public void release(){
		soundPool.release();
	}
}
