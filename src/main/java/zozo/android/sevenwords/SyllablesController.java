/*
 * Tracks the syllable views the player has tapped, in order, together with the word formed by
 * joining their text. addSyllable() hides a view and appends its text. clear() forgets all of
 * them, and when viaAnim is false it shows each view again first.
 */
package zozo.android.sevenwords;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import zozo.android.view.Anims;
import zozo.android.view.SyllableView;

public class SyllablesController {
	private final List<SyllableView> views;
	private final StringBuffer word;
	private final Context ctx;

	public SyllablesController(Context ctx) {
		this.ctx = ctx;
		views = new ArrayList<SyllableView>();
		word = new StringBuffer();
	}

	public void clear(boolean viaAnim) {
		if(!viaAnim){
			for (SyllableView v : views) {
				Anims.showUp(ctx, v, 0, true);
			}
		}
		views.clear();
		word.setLength(0);
	}

	public void addSyllable(SyllableView v) {
		Anims.hide(ctx, v, 0, true);
		views.add(v);
		word.append(v.getText());
	}

	public String getWord() {
		return word.toString();
	}

	public List<SyllableView> getSyllables() {
		// Returns the live list rather than a copy, so changes a caller makes to it alter this
		// controller's state.
		return views;
	}

	public int getNumOfSyllables() {
		return views.size();
	}

}
