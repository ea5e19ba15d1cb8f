package zozo.android.model;

import generator.PuzzleData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordinary hangman question
 * @see Puzzle
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private final boolean validateSyls = false;
	private final String clue;
	private final String answer;
	private final List<String> syllables;
	private boolean solved;
	private int exposedSyllables;
	
	public Question(String question, String answer) {
		this.clue = question;
		this.answer = answer;
		this.syllables = new ArrayList<String>();
		solved = false;
		exposedSyllables = 0;
	}
		
	/**
	 * Lengths slice the answer in order, so "garden" with 3,3 gives "gar" and "den". If the
	 * lengths sum past the answer's length, substring throws. A shorter sum leaves the tail out.
	 */
	public Question(String question, String answer, int... syllablesLens) {
		this(question, answer);
		setSyllables(syllablesLens);
	}
	
	/**
	 * Copies clue, answer and syllables only. Solved and exposed state start fresh.
	 */
	public Question(Question question) {
		this(question.clue, question.answer);
		setSyllables(question.syllables);	
	}

	public Question(PuzzleData.QuestionData question) {
		this(question.clue, buildAnswerFromData(question));
		setSyllables(question.syllables);		
	}

	
	public String getClue() {
		return clue;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public List<String> getSyllables() {
		return syllables;
	}
	
	/** Set syllables by serial order */
	public void setSyllables(int... syllablesLens) {
		// Replaces any previous syllables rather than appending.
		syllables.clear();
		int pos = 0;
		for (int len : syllablesLens) {
			syllables.add(answer.substring(pos, pos+len));
			pos += len;
		}
	}
	
	/** Set a list of syllables */
	public void setSyllables(List<String> sylList) {
		syllables.clear();
		// Elements are copied, so the two questions never share one list.
		for (String syl : sylList) {
			syllables.add(syl);
		}
	}
	
	public void solved() {
		solved = true;
	}

	public boolean isSolved() {
		return solved;
	}
	
	/**
	 * Exposes syllables in order, one per call, and returns null once all are exposed.
	 */
	public String exposeSyllable() {
		if (exposedSyllables >= syllables.size()) {
			return null;
		}
		exposedSyllables++;
		return syllables.get(exposedSyllables-1);
	}
	
	public String getExposedLetters() {
		String exposedLetters = "";
		for (int i=0; i<exposedSyllables; i++) {
			exposedLetters += syllables.get(i);
		}
		return exposedLetters;
	}
	
	/** Are there currently any exposed letters? */
	public boolean hasExposedLetters() {
		return exposedSyllables>0;
	}

	/** Are all the question's letters exposed? */
	public boolean allLettersExposed() {
		return exposedSyllables==syllables.size();
	}
	
	/** Guaranteed to return an empty list if nothing is exposed yet, never null **/
	public List<String> getExposedSyllables() {
		// The subList is a view backed by syllables, not a copy.
		return exposedSyllables==0?
				new ArrayList<String>() : syllables.subList(0, exposedSyllables);
	}
	
	/** Checks if all syllables when appended to a single word are equal to word.
	 * For a valid set of syllables to be play-able, they must be valid according to this. */
	private boolean isValidSyllables(String word, List<String> syllables) {
		String sylWord="";
		for (String sub : syllables) {
			sylWord += sub;
		}
		return sylWord.equals(word);
	}
	
	/**
	 * Reset question to a pristine state, with no letters exposed nor solved status.
	 */
	public void reset() {
		exposedSyllables = 0;
		solved = false;
	}

	public int getAnswerLength() {
		// Spaces are not counted, so "ice cream" gives 8.
		String stripped = answer.replaceAll(" ", "");
		return stripped.length();
	}
	
	private static String buildAnswerFromData(
			PuzzleData.QuestionData question) {
				// The answer is the syllables joined, so they always spell it exactly.
				final StringBuffer answer = new StringBuffer();
		
				for (String syllable : question.syllables) {
					answer.append(syllable);
				}
		
				return answer.toString();
	}
}
