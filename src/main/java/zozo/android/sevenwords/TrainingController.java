/*
 * Runs a four-message tutorial for the training level, showing each message in a CuteDialog picked
 * by currMessage. Three paths move currMessage forward. Closing message 0 moves to message 1.
 * Filling in "مرحبا" while message 1 is current moves to message 2. The first solved question
 * moves on again, normally from message 2 to message 3, and enables all syllables. Until then,
 * isEnabled lets only the syllables "مر" and "حبا" be tapped. Callers start the sequence with
 * showMessage.
 */
package zozo.android.sevenwords;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TrainingController {
	
	private int currMessage;
	private int numOfSolved;
	private final List<Message> messages;
	ActivityGame act;
	
	public TrainingController(ActivityGame act) {
		this.act = act;
		numOfSolved = 0;
		currMessage = 0;
		messages = new ArrayList<Message>();
		loadMessages();
	}
	
	private void loadMessages() {
		messages.add(new Message("هذه المرحلة عبارة عن تمرين", "في القسم العلوي تظهر الاسئلة وفي الاسفل تظهر الاجوبة مقطعة ومبعثرة."));
		messages.add(new Message("طريقة ادخال الجواب", "لحل السؤال الاول كوّن كلمة مرحبا بالضغط على المقاطع 'مر' و 'حبا'"));
		messages.add(new Message("احسنت", "الان اضغط على الزر افحص لفحص الجواب"));
		messages.add(new Message("احسنت قمت بحل السؤال الاول", "الان قم بحل الاسئلة المتبقية ليس بالشرط حسب الترتيب"));
	}

	public void showMessage() {
		final String msg = messages.get(currMessage).content;
		CuteDialog.Builder alertDialogBuilder = new CuteDialog.Builder(act);
		alertDialogBuilder.setTitle(messages.get(currMessage).title);
		alertDialogBuilder
		    .setMessage(msg)
		    .setCancelable(true)
		    .setPositiveButton("حسناً",new CuteDialog.OnDialogClickListener() {
		    	@Override
		    	public void onClick(DialogInterface dialog,View v) {
		    		dialog.dismiss();
		    		// Only message 0 moves on by itself, so the intro leads straight into the
		    		// input instructions.
		    		if(currMessage == 0) {
		    			showNextMessage();
		    		}
		    		// Message 2 asks the player to press the check button, so its OK button
		    		// animates that button.
		    		if(currMessage == 2) {
			    		act.animCheckButton();		    			
		    		}
		    	}
		    });
		CuteDialog alertDialog = alertDialogBuilder.create();
		// Back or an outside tap on message 0 chains into message 1 too.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(currMessage == 0) {
					showNextMessage();
				}
			}
		});
		alertDialog.show();		
	}
	
	/**
	 * Before any question is solved, only the two syllables of the first answer react. For
	 * example, with numOfSolved 0, "مر" gives true and any other syllable gives false. From then
	 * on every syllable gives true.
	 */
	public boolean isEnabled(CharSequence text) {
		return (numOfSolved > 0
				|| text.equals("مر")
				|| text.equals("حبا"));
	}
	
	/**
	 * Only the first answer reacts here. At message 1 it moves to message 2. At any other message,
	 * the current message is shown again.
	 */
	public void filledAnswer(String answer) {
		if(answer.equals("مرحبا")) {
			if(currMessage == 1) {
				currMessage++;
			}
			showMessage();
		}		
	}
	
	public void questionSolved() {
		numOfSolved++;
		// Only the first solve unlocks the board and moves the tutorial on. Later solves just
		// raise the count.
		if(numOfSolved == 1) {
			act.enableAllSyllables();
			showNextMessage();
		}
	}
	
	/**
	 * messages holds four entries, so currMessage must stay below 4 for messages.get to succeed.
	 */
	private void showNextMessage() {
		currMessage++;
		showMessage();
	}
	
	private static class Message {
		String title, content;
		
		Message(String title, String content) {
			this.title = title;
			this.content = content;
		}
	}
}
