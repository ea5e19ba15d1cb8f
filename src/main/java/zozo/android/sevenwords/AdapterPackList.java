/*
 * Binds each Pack in the given list to a row showing its number, name and progress bar. A row also
 * shows either a solved count, a lock icon or a check mark, depending on the pack's open and
 * solved flags.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import zozo.android.model.Pack;

public class AdapterPackList extends ArrayAdapter<Pack> {
	static final String TAG = "WordsListAdapter";
	List<Pack> itemsList;
	private final Typeface nameTf;
	private final Typeface numberTf;

	public AdapterPackList(Context con, int defRes, List<Pack> objects) {
		super(con, defRes, objects);
		this.itemsList = objects;

		Log.i("games", " " + objects.size());
		this.nameTf = Typefaces.get(con, "fonts/stc.otf");
		this.numberTf = Typefaces.get(con, "fonts/tradbdo.ttf");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Fetched before the recycle check because that check compares against this pack's isOpen.
		Pack pack = itemsList.get(position);
		int rowLayout;

		ViewHolder holder = null;

		// A recycled row is reused only when its holder was built for the same open state;
		// otherwise a new row is inflated. Both branches below pick the same layout, so the
		// rebuild only renews the holder, its flag and its fonts.
		if (row == null || ((ViewHolder) row.getTag()).isOpen != pack.isOpen) {
			if (pack.isOpen) {
				rowLayout = R.layout.list_row_pack_open;
			} else {
				rowLayout = R.layout.list_row_pack_open;
			}

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(rowLayout, parent, false);

			holder = new ViewHolder();
			holder.isOpen = pack.isOpen;
			holder.number = (TextView) row.findViewById(R.id.packNumber);
			holder.name = (TextView) row.findViewById(R.id.packName);
			holder.name.setTypeface(nameTf, Typeface.BOLD);

			holder.progressBar = (ProgressBar) row.findViewById(R.id.progressBar);
			holder.solved = (TextView) row.findViewById(R.id.solved);
			holder.solved.setTypeface(numberTf);
			holder.lock = (ImageView) row.findViewById(R.id.lock);
			holder.vMark = (ImageView) row.findViewById(R.id.vMark);
			holder.number.setTypeface(numberTf);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.name.setText(pack.name);
		holder.number.setText(format(pack.number));
		// Integer percent: 7 solved of 20 levels gives 35. getNumOfLevels must not be zero, or the
		// division throws.
		holder.progressBar.setProgress(pack.numOfSolved * 100 / pack.getNumOfLevels());
		if (pack.isOpen) {
			holder.solved.setText(formatOutOf(pack.numOfSolved, pack.getNumOfLevels()));
			holder.lock.setVisibility(View.INVISIBLE);
		} else {
			holder.solved.setText("");
			holder.lock.setVisibility(View.VISIBLE);
		}
		// Runs after the open/locked block, so for a solved pack the count is hidden whatever that
		// block set.
		if (pack.isSolved) {
			holder.vMark.setVisibility(View.VISIBLE);
			holder.solved.setVisibility(View.INVISIBLE);
		} else {
			holder.vMark.setVisibility(View.INVISIBLE);
			holder.solved.setVisibility(View.VISIBLE);
		}

		return row;
	}

	private String format(int number) {
		return String.format("%d", number);
	}

	private String formatOutOf(int numSolved, int numLevels) {
		// With an English locale, 7 of 20 reads "7/20". Any other language puts the total first
		// with a backslash, giving "20\7".
		if (Locale.getDefault().getLanguage().equals("en"))
			return String.format("%d/%d", numSolved, numLevels);
		else
			return String.format("%d\\%d", numLevels, numSolved);
	}

	static class ViewHolder {
		TextView number;
		TextView name;
		TextView solved;
		ProgressBar progressBar;
		ImageView lock;
		ImageView vMark;
		boolean isOpen;
	}

}
