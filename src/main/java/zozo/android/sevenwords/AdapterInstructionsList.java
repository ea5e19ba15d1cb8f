/*
 * Fills the instructions list. Each row shows its 1-based number, a heading and a body text, and
 * inflated rows are reused through a ViewHolder tag.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class AdapterInstructionsList extends ArrayAdapter<String> {

	static final String TAG = "WordsListAdapter";
	int rowLayout;
	String[] heads;
	String[] insts;
	private final Typeface questionTf;

	public AdapterInstructionsList(Context con, int defRes, String[] instructions) {
		// The array given to super only fixes the row count. The texts shown come from the two
		// resource arrays loaded below, indexed by position, so both must have at least as many
		// entries as instructions or getView throws.
		super(con, defRes, instructions);
		this.rowLayout = defRes;

		this.questionTf = Typefaces.get(con, "fonts/rasheeq.ttf");
		this.heads = con.getResources().getStringArray(R.array.instruction_title);
		this.insts = con.getResources().getStringArray(R.array.instructions);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		ViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(rowLayout, parent, false);

			holder = new ViewHolder();
			holder.pos = (TextView) row.findViewById(R.id.pos);
			holder.head = (TextView) row.findViewById(R.id.head);
			holder.text = (TextView) row.findViewById(R.id.text);
			// Fonts are applied only when a row is first inflated; recycled rows keep them.
			holder.head.setTypeface(questionTf);
			holder.text.setTypeface(questionTf);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// Position 0 shows ".1" and position 4 shows ".5".
		holder.pos.setText("." + format(position + 1));

		holder.head.setText(heads[position]);
		holder.text.setText(insts[position]);

		return row;
	}

	private static String format(int number) {
		return String.format("%d", number);
	}

	static class ViewHolder {
		TextView pos;
		TextView head;
		TextView text;
	}

}
