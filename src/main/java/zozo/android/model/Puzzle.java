/*
 * Models one puzzle: an id, an ordered list of questions and extra syllables that belong to no
 * answer. Queries derive the syllable pool, solved counts and answer matches from each question's
 * own state, so solving or resetting a question shows on the next call. A puzzle can also print
 * itself as Java building code and be stored alone in a private file with Java serialization.
 */
package zozo.android.model;

import android.content.Context;
import android.util.Log;

import generator.PuzzleData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * A puzzle made of several hangman questions
 */
public class Puzzle implements Serializable {
	private static final String TAG = "Puzzle";
	private static final long serialVersionUID = 1L;
	
	private final List<Question> questions;
	private final List<String> extraSyllables;
	private final int id;

	public Puzzle(int id) {
		this.id = id;
		questions = new ArrayList<Question>();
		extraSyllables = new ArrayList<String>();
	}
	
	public Puzzle(PuzzleData puzzleData) {
		this(puzzleData.puzzle_id.intValue());
		for (PuzzleData.QuestionData d : puzzleData.questions) {
			this.addQuestion(new Question(d));
		}
	}
	
	/**
	 * Copies under a new id. The Question copy constructor starts each copy unsolved with nothing
	 * exposed, and extra syllables are not carried over.
	 */
	public Puzzle(Puzzle another, int id) {
		this(id);
		for (Question q : another.questions) {
			this.addQuestion(new Question(q));
		}
	}
	
	public List<Question> getQuestions() {
		return questions;
	}
	
	public void addQuestion(Question question) {
		questions.add(question);
	}
	
	public void addSyllable(String syllable) {
		extraSyllables.add(syllable);
	}
	
	/** All extra syllables plus all question's syllables */
	public List<String> getAllSyllables() {
		// Question syllables come first in question order and extras last. The list is new on each
		// call, so changing it leaves the puzzle untouched.
		List<String> res = new ArrayList<String>();
		for (Question q : questions) {
			res.addAll(q.getSyllables());
		}
		res.addAll(this.extraSyllables);
		return res;
	}
	
	/** Number of syllables for all questions, including extra syllables */
	public int getNumOfSyllables() {
		return getAllSyllables().size();
	}
	
	/** All extra syllables plus all unsolved question's syllables */
	public List<String> getUnusedSyllables() {	
		// Solved questions drop their syllables from the pool. For example, questions of 2 and 3
		// syllables plus 1 extra give 6; solving the first leaves 4.
		List<String> res = new ArrayList<String>();
		for (Question q : questions) {
			if (!q.isSolved()) {
				res.addAll(q.getSyllables());
			}
		}
		res.addAll(extraSyllables);
		return res;
	}
	
	/** Returns a Question having an answer == word.
	 *  Returns null if not found */
	public Question checkAnswer(String word) {
		for (Question question : questions) {
			// Uses exact string comparison, and the first matching question wins, so a repeated
			// answer maps to the earlier question.
			if (question.getAnswer().equals(word)) {
				return question;
			}
		}
		return null;
	}
	
	/** All questions have been solved? */
	public boolean allSolved() {
		// An empty puzzle counts as all solved.
		for (Question q : questions) {
			if (!q.isSolved()) {
				return false;
			}
		}
		return true;
	}

	public int getId() {
		return id;
	}

	public int numOfSolved() {
		int count = 0;
		for (Question q : questions) {
			if (q.isSolved()) {
				count++;
			}
		}
		return count;
	}
	
	public String toBuildingCode() {
		// Produces the hand-written form used in DailyPuzzlesExporter.puzzlesList, with each
		// syllable replaced by its length; syllables "ab" and "cde" become ", 2, 3". Clue and
		// answer are placed between quotes as they are.
		String str = "p = new Puzzle("+getId()+");\n";
		
		for (Question q : questions) {
			str += "p.addQuestion(new Question(\""+q.getClue()+"\", \""+q.getAnswer()+"\"";
			for (String s : q.getSyllables()) {
				str+=", "+s.length();
			}
			str+="));\n";
		}
		
		str+="puzzles.add(p);\n";
		
		return str;
	}
	
	public void reset() {
		for (Question q : questions) {
			q.reset();
		}
	}

	public int getQuestionOrder(Question question) {
		int counter = 0;
		for (Question q : questions) {
			// Matches by clue text, not identity, so a copied question finds the original's
			// position; returns -1 when no clue matches.
			if (q.getClue().equals(question.getClue())) {
				return counter;
			}
			counter++;
		}
		return -1;
	}
	
	/////////////////// static reading/writing /////////////////////////////////////////////////////////////
	
	/** @return NULL if couldn't open/create */
	public static Puzzle loadFromFile(Context ctx, String storedPuzzleFile) {
		Puzzle instance = null;
		// Unlike GameState and CoinsManager, a read failure leaves the result null rather than
		// building a fresh object, so callers must check for null.
		try (FileInputStream fis = ctx.openFileInput(storedPuzzleFile)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			instance = ((Puzzle) in.readObject());
        	in.close();
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return instance;
	}
        
	/** Saves puzzle or fails silently */
	public static void saveToFile(Puzzle puzzle, Context ctx, String fileName) {
		Log.i(TAG, "saveToFile.");
		try (FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
		    ObjectOutput out = new ObjectOutputStream(fos);
		    out.writeObject( puzzle );
		    out.close();
		} catch (FileNotFoundException e) {
			// can't do much
			e.printStackTrace();
		} catch (IOException e) {
			// can't do much
			e.printStackTrace();
		}	
	}

}
