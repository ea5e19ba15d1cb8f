/*
 * Writes puzzles as pretty-printed UTF-8 JSON. A pack file holds an array of puzzle objects, each
 * with a string puzzle_id and a questions array whose entries hold a clue and syllables. The
 * static write methods nest into one another, and DailyPuzzlesExporter also uses writePuzzle for
 * single puzzles.
 */
package zozo.android.model;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.List;

/** 
 * Allows exporting of puzzles to json files for packs.
 * */
@SuppressLint("NewApi")
public class PuzzlesExporter {
	private static final int PACK_SIZE = 10;

	public static void go(List<Puzzle> puzzles) {
		try {
			File folderPath = Environment.getExternalStorageDirectory();
			DecimalFormat formatter = new DecimalFormat("000");
			// writing packs of 10 puzzles
			for (int i = 0; i < puzzles.size()/PACK_SIZE; i++) {
				new PuzzlesExporter().writeJsonStream(new FileOutputStream(
						new File(folderPath,
								"pack_" + formatter.format((i + 1)) + ".json")),
						puzzles.subList(i*PACK_SIZE, (i + 1)*PACK_SIZE));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeJsonStream(OutputStream out, List<Puzzle> puzzles)
			throws IOException {
		// Closing the writer also closes the stream passed in, on an error too.
		try (JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, "UTF-8"))) {
			writer.setIndent("  ");
			writePuzzlesArray(writer, puzzles);
		}
	}

	public static void writePuzzlesArray(JsonWriter writer, List<Puzzle> puzzles)
			throws IOException {
		writer.beginArray();
		for (Puzzle p : puzzles) {
			writePuzzle(writer, p);
		}
		writer.endArray();
	}

	public static void writePuzzle(JsonWriter writer, Puzzle p)
			throws IOException {
		writer.beginObject();
		// The id is written as a JSON string, not a number.
		writer.name("puzzle_id").value(String.valueOf(p.getId()));
		writer.name("questions");
		writeQuestionsArray(writer, p.getQuestions());
		writer.endObject();
	}

	public static void writeQuestionsArray(JsonWriter writer,
			List<Question> questions) throws IOException {
		writer.beginArray();
		for (Question q : questions) {
			writeQuestion(writer, q);
		}
		writer.endArray();
	}

	private static void writeQuestion(JsonWriter writer, Question q)
			throws IOException {
		writer.beginObject();
		// The answer itself is not written. Question's PuzzleData constructor rebuilds it by
		// joining the syllables, so their order must be kept.
		writer.name("clue").value(q.getClue());
		writer.name("syllables");
		writeStringArray(writer, q.getSyllables());
		writer.endObject();
	}

	private static void writeStringArray(JsonWriter writer, List<String> syllables)
			throws IOException {
		writer.beginArray();
		for (String s : syllables) {
			writer.value(s);
		}
		writer.endArray();
	}
}
