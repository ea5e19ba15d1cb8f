package generator;

import java.util.List;

/**
 * One puzzle as read from JSON (the form PuzzlesExporter.writePuzzle writes). The id is written
 * as a string; Gson converts it.
 */
public class PuzzleData {
	public Integer puzzle_id;
	public List<QuestionData> questions;

	public static class QuestionData {
		public String clue;
		public List<String> syllables;
	}
}
