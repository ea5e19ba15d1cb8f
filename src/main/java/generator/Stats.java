package generator;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import zozo.android.model.Puzzle;
import zozo.android.model.Question;

/**
 * Logs counts about the question bank and generated puzzles.
 */
public class Stats {
	private static final String TAG = "Stats";

	/** Questions left in the collector, per hardness level and per answer length */
	public static void showStats(Collector c) {
		Map<Integer, Integer> lengths = new TreeMap<Integer, Integer>();
		int total = 0;
		for (int hardness = 0; hardness < c.questions.size(); hardness++) {
			List<Collector.QuestionData> qs = c.questions.get(hardness);
			Log.i(TAG, "hardness " + hardness + ": " + qs.size());
			total += qs.size();
			for (Collector.QuestionData q : qs) {
				inc(lengths, q.answer.length());
			}
		}
		Log.i(TAG, "questions: " + total);
		for (Map.Entry<Integer, Integer> e : lengths.entrySet()) {
			Log.i(TAG, "answer length " + e.getKey() + ": " + e.getValue());
		}
	}

	/** How many puzzles have each number of syllables */
	public static void syllablesInPuzzle(List<Puzzle> puzzles) {
		Map<Integer, Integer> counts = new TreeMap<Integer, Integer>();
		for (Puzzle p : puzzles) {
			inc(counts, p.getNumOfSyllables());
		}
		for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
			Log.i(TAG, "puzzles with " + e.getKey() + " syllables: " + e.getValue());
		}
	}

	/** How many answers are split into each pattern of syllable lengths, e.g. "2,3" */
	public static void wordsDevisions(List<Puzzle> puzzles) {
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (Puzzle p : puzzles) {
			for (Question q : p.getQuestions()) {
				String division = "";
				for (String s : q.getSyllables()) {
					division += (division.isEmpty() ? "" : ",") + s.length();
				}
				Integer n = counts.get(division);
				counts.put(division, n == null ? 1 : n + 1);
			}
		}
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			Log.i(TAG, "division " + e.getKey() + ": " + e.getValue());
		}
	}

	private static void inc(Map<Integer, Integer> counts, int key) {
		Integer n = counts.get(key);
		counts.put(key, n == null ? 1 : n + 1);
	}
}
