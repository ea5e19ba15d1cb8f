/*
 * Runs the puzzle generator, checker and exporters under Robolectric and inspects what they leave
 * behind: log lines captured by ShadowLog, and files written under the shadowed external storage
 * directory. Two helpers filter a tag's messages by prefix and add up the trailing numbers in
 * them, so per-category counts can be compared with totals. The tests check counts and ids, and
 * that every answer is spelled exactly by its syllables. The daily test also decodes the exported
 * files and reruns the checks on them.
 */
package generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import zozo.android.daily.DailyUtils;
import zozo.android.daily.Decoder;
import zozo.android.model.DailyPuzzlesExporter;
import zozo.android.model.Puzzle;
import zozo.android.model.PuzzlesDb;
import zozo.android.model.PuzzlesExporter;
import zozo.android.model.Question;

/** The puzzle tools, called as their authors call them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	static List<String> logs(String tag, String prefix) {
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(prefix))
				msgs.add(item.msg);
		return msgs;
	}

	static int sumOfCounts(List<String> lines) {
		int sum = 0;
		// Takes the text after the last space as the count, so a line such as "x y 12" adds 12. A
		// line ending in a space or a non-number throws.
		for (String line : lines)
			sum += Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
		return sum;
	}

	@Test
	public void generateLogsBuildablePuzzlesWithStats() {
		Collector.generate();

		assertEquals(Arrays.asList("questions: 28"), logs("Stats", "questions:"));
		assertEquals(28, sumOfCounts(logs("Stats", "answer length")));
		// Each logged puzzle is Java source that starts with a constructor call; the number of
		// these must match the logged total.
		List<String> codes = logs("Collector", "p = new Puzzle(");
		assertEquals(Arrays.asList("num of Puzzles:4"), logs("Collector", "num of Puzzles:"));
		assertEquals(4, codes.size());
		assertEquals(4, sumOfCounts(logs("Stats", "puzzles with")));
		assertEquals(28, sumOfCounts(logs("Stats", "division")));

		// Group 1 captures the answer and group 2 the run of ", n" syllable lengths, which must
		// add up to the answer's length.
		Pattern question = Pattern.compile("p\\.addQuestion\\(new Question\\(\"[^\"]+\", \"([^\"]+)\"((, \\d+)+)\\)\\);");
		for (int i = 0; i < codes.size(); i++) {
			String code = codes.get(i);
			assertTrue(code.startsWith("p = new Puzzle(" + (1000200 + i) + ");\n"));
			assertTrue(code.endsWith("puzzles.add(p);\n"));
			Matcher m = question.matcher(code);
			int questions = 0;
			for (; m.find(); questions++) {
				int sum = 0;
				// substring(2) drops the leading ", " so split yields only numbers; for example,
				// ", 2, 3" gives 2 and 3, which sum to 5.
				for (String len : m.group(2).substring(2).split(", "))
					sum += Integer.parseInt(len);
				assertEquals(m.group(1), m.group(1).length(), sum);
			}
			assertEquals(7, questions);
		}
	}

	/** Puzzle 1 of the built-in list with its last question replaced (or removed when null). */
	static Puzzle variant(int id, Question last, String... extraSyllables) {
		// Copies the first puzzle of the list without training under the new id, then drops its
		// seventh question (index 6).
		Puzzle p = new Puzzle(new PuzzlesDb(false).get(0, false), id);
		p.getQuestions().remove(6);
		if (last != null)
			p.addQuestion(last);
		for (String s : extraSyllables)
			p.addSyllable(s);
		return p;
	}

	@Test
	public void checksLogEachPuzzleThatBreaksARule() {
		Checks.go(new PuzzlesDb(true).getPuzzles());
		// The built-in puzzles must log no line starting with "puzzle", which is how a broken rule
		// is reported.
		assertEquals(new ArrayList<String>(), logs("Checks", "puzzle"));

		Question school = new Question("مكان لتعلم التلاميذ", "مدرسة", 2, 3);
		Question sizeMismatch = new Question("مكان لتعلم التلاميذ", "مدرسة");
		sizeMismatch.setSyllables(Arrays.asList("مد", "رسة "));
		Question unspellable = new Question("مكان لتعلم التلاميذ", "مدرسة");
		unspellable.setSyllables(Arrays.asList("مد", "رسه"));
		// Each variant breaks one rule, except 18, which swaps in a valid last question and is
		// expected to pass, so it is absent from the expected list.
		Checks.go(Arrays.asList(
				variant(11, null, "ظظ", "غغ"),
				variant(12, school, "ظظ"),
				variant(13, new Question("رياضة شعبية", "كرة قدم", 2, 5)),
				variant(14, new Question("مدرسة".repeat(6), "مدرسة", 2, 3)),
				variant(15, sizeMismatch),
				variant(16, new Question("مكان لتعلم التلاميذ", "مدر_سة", 3, 3)),
				variant(17, new Question("بداية الببغاء", "الببغ", 2, 3)),
				variant(18, school),
				variant(19, unspellable)));

		List<String> breaks = new ArrayList<>();
		// Keeps words 1 and 3 of each report: the puzzle id and the rule name.
		for (String line : logs("Checks", "puzzle"))
			breaks.add(line.split(" ")[1] + " " + line.split(" ")[3]);
		assertEquals(Arrays.asList("11 NumOfQuestions", "12 NumOfSyllables", "13 SpaceInSyllable", "14 lengthyClue",
				"15 AnswerSizeMismatch", "16 OffendingCharachter", "17 manySolutions",
				"19 manySolutions"), breaks);
		assertTrue(logs("Checks", "puzzle 17").get(0).contains("الببغ:'-ال-ببغ':'-الب-بغ'"));
	}

	@Test
	public void exporterWritesEachFullPackAsJson() throws Exception {
		List<Puzzle> puzzles = new ArrayList<>(new PuzzlesDb(true).getPuzzles());
		// Repeats the first five puzzles to lengthen the list. The asserts expect exactly two
		// files of ten puzzles each and nothing for the leftover.
		puzzles.addAll(puzzles.subList(0, 5));
		PuzzlesExporter.go(puzzles);

		File dir = Environment.getExternalStorageDirectory();
		assertFalse(new File(dir, "pack_003.json").exists());
		for (int pack = 0; pack < 2; pack++) {
			File file = new File(dir, "pack_00" + (pack + 1) + ".json");
			JSONArray json = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			assertEquals(10, json.length());
			for (int i = 0; i < 10; i++) {
				Puzzle p = puzzles.get(pack * 10 + i);
				JSONObject written = json.getJSONObject(i);
				assertEquals(String.valueOf(p.getId()), written.getString("puzzle_id"));
				JSONArray questions = written.getJSONArray("questions");
				assertEquals(p.getQuestions().size(), questions.length());
				for (int k = 0; k < questions.length(); k++) {
					Question q = p.getQuestions().get(k);
					assertEquals(q.getClue(), questions.getJSONObject(k).getString("clue"));
					assertEquals(new JSONArray(q.getSyllables()).toString(), questions.getJSONObject(k).getJSONArray("syllables").toString());
				}
			}
		}
	}

	@Test
	public void dailyExporterWritesThreeNewPuzzlesThatPassTheChecks() throws Exception {
		DailyPuzzlesExporter.go();

		Set<String> builtIn = new HashSet<>();
		for (Puzzle p : new PuzzlesDb(true).getPuzzles())
			for (Question q : p.getQuestions())
				builtIn.add(q.getAnswer());
		List<Puzzle> daily = new ArrayList<>();
		// Days 10 to 12 of January 2015 are read from files the exporter named by date; Decoder
		// turns each file's encoded text back into JSON.
		for (int day = 10; day <= 12; day++) {
			File file = new File(Environment.getExternalStorageDirectory(), "7wordsDaily/puzzle_" + day + "_01_2015.txt");
			String json = Decoder.decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			Puzzle p = new Puzzle(new Gson().fromJson(json, PuzzleData.class));
			// Ids and orders step by one per day, so day 11 gives id 1000220 and order 220.
			assertEquals(1000219 + day - 10, p.getId());
			assertEquals(219 + day - 10, DailyUtils.getPuzzleOrder(p));
			// add returns false for an answer already seen, so no daily answer repeats a built-in
			// answer or another daily's.
			for (Question q : p.getQuestions())
				assertTrue(q.getAnswer(), builtIn.add(q.getAnswer()));
			daily.add(p);
		}
		Checks.go(daily);
		assertEquals(7, logs("Checks", "Checking").size());
		assertEquals(new ArrayList<String>(), logs("Checks", "puzzle"));
	}

	@Test
	public void builderTakesEachBankQuestionOnceAndSplitsAnswersWhole() {
		Collector collector = new Collector(5);
		Set<String> bank = new HashSet<>(collector.getQuestions());
		// createPuzzles draws from the collector's question bank and numbers the puzzles from 500.
		List<Puzzle> puzzles = new Collector.Builder(collector).createPuzzles(500);

		assertEquals(4, puzzles.size());
		// The bank ends up empty, and the set of used clues must equal the original bank, so every
		// bank question lands in exactly one puzzle.
		assertTrue(collector.getQuestions().isEmpty());
		Set<String> used = new HashSet<>();
		for (int i = 0; i < puzzles.size(); i++) {
			assertEquals(500 + i, puzzles.get(i).getId());
			assertEquals(Collector.Builder.NUM_OF_QUESTIONS, puzzles.get(i).getQuestions().size());
			for (Question q : puzzles.get(i).getQuestions()) {
				assertTrue(used.add(q.getClue()));
				assertEquals(q.getAnswer(), String.join("", q.getSyllables()));
				for (String s : q.getSyllables())
					assertTrue(q.getAnswer(), s.length() >= 1 && s.length() <= 3);
			}
		}
		assertEquals(bank, used);
	}
}
