/*
 * Binds each Question to one of two row layouts. Solved rows show the clue and answer in bold;
 * unsolved rows show a 1-based number, the clue and the answer's letter count. Rows are recycled
 * through a ViewHolder that records which layout it was built for.
 */
package zozo.android.sevenwords;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zozo.android.model.Question;

public class AdapterQuestionsList extends ArrayAdapter<Question> {

	static final String TAG = "WordsListAdapter";
	List<Question> itemsList;
	private final Typeface questionTf;
	private final Typeface numTf;

	public AdapterQuestionsList(Context con, int defRes, List<Question> delegate) {
		super(con, defRes, delegate);
		this.itemsList = delegate;

		this.questionTf = Typefaces.get(con, "fonts/stc.otf");
		this.numTf = questionTf;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Read before the recycle check, because that comparison needs this question's solved
		// state.
		Question question = itemsList.get(position);
		int rowLayout;

		ViewHolder holder = null;

		// A recycled row is reused only when it was built for the same solved state. A holder from
		// the solved layout has no positionText, so binding an unsolved question to it would throw
		// a NullPointerException.
		if (row == null || ((ViewHolder) row.getTag()).solved != question.isSolved()) {
			if (question.isSolved()) {
				rowLayout = R.layout.list_row_question_solved;
			} else {
				rowLayout = R.layout.list_row_question;
			}

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(rowLayout, parent, false);

			holder = new ViewHolder();

			holder.solved = question.isSolved();
			holder.clueText = (TextView) row.findViewById(R.id.clue);
			holder.answerText = (TextView) row.findViewById(R.id.answer);

			// hintsText and checkImg are looked up for their own layouts but not written in
			// getView.
			if (holder.solved != true) {
				holder.positionText = (TextView) row.findViewById(R.id.pos);
				holder.positionText.setTypeface(numTf, Typeface.BOLD);
				holder.hintsText = (TextView) row.findViewById(R.id.hints);
				holder.clueText.setTypeface(questionTf);
				holder.answerText.setTypeface(questionTf);
			} else {
				holder.checkImg = (ImageView) row.findViewById(R.id.checkedMark);

				holder.clueText.setTypeface(questionTf, Typeface.BOLD);
				holder.answerText.setTypeface(questionTf, Typeface.BOLD);
			}
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		if (question.isSolved()) {
			holder.clueText.setText(question.getClue());
			holder.answerText.setText(question.getAnswer());
		} else {
			// Position 2 shows ".3".
			holder.positionText.setText("." + (position + 1));
			holder.clueText.setText(question.getClue());
			// Unsolved rows never show the answer, only getAnswerLength() followed by a fixed
			// suffix.
			holder.answerText.setText(question.getAnswerLength() + " أحرف");
		}

		return row;
	}

	private String format(int number) {
		return String.format("%d", number);
	}

	static class ViewHolder {
		TextView positionText;
		TextView clueText;
		TextView answerText;
		TextView hintsText;
		boolean solved;
		ImageView checkImg;
	}

}
