/*
 * Shows the clue of each Question using a single row layout, with the text colour set by solved
 * state. Rows are inflated once and then recycled through a ViewHolder tag.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import zozo.android.model.Question;

public class AdapterQuestionHelpList extends ArrayAdapter<Question> {

	static final String TAG = "WordsListAdapter";
	List<Question> itemsList;
	private final Typeface questionTf;

	/**
	 * itemsList is the same list handed to super, so ArrayAdapter's count and the position used in
	 * getView refer to the same entries.
	 */
	public AdapterQuestionHelpList(Context con, int defRes, List<Question> delegate) {
		super(con, defRes, delegate);
		this.itemsList = delegate;

		this.questionTf = Typefaces.get(con, "fonts/stc.otf");
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows the row slot, not the question.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		Question question = itemsList.get(position);
		int rowLayout;

		ViewHolder holder = null;

		// Only one layout is used, so any recycled row can be reused as is, without comparing
		// solved state.
		if (row == null) {
			rowLayout = R.layout.list_row_question_help;
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(rowLayout, parent, false);

			holder = new ViewHolder();
			holder.questionText = (TextView) row.findViewById(R.id.question);
			holder.questionText.setTypeface(questionTf);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Set for every row, recycled ones too. Opaque ARGB colours: solved clues are mid grey
		// (0x80 per channel), unsolved ones darker grey (0x30).
		if (question.isSolved()) {
			holder.questionText.setTextColor(0xff808080);
		} else {
			holder.questionText.setTextColor(0xff303030);
		}
		holder.questionText.setText(question.getClue());

		return row;
	}

	static class ViewHolder {
		TextView questionText;
	}

}
