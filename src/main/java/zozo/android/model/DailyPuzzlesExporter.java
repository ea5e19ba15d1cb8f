/*
 * Builds a fixed set of daily puzzles, copies them under fresh ids and writes each one to its own
 * file on external storage, one calendar day per file. go() parses the start date, calls
 * puzzlesList and renumbers the result with duplicate. The private go then serialises each puzzle
 * to indented JSON through PuzzlesExporter.writePuzzle, prefixes the Base64 text with "km" and
 * names the file with DailyUtils.dateToFileName.
 */
package zozo.android.model;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.JsonWriter;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zozo.android.daily.DailyUtils;
import zozo.android.util.Base64;

public class DailyPuzzlesExporter {
	/**
	 * The trailing numbers are syllable lengths that Question cuts from the answer in order, so
	 * they must add up to the answer's length. For a five-letter answer, 2, 3 gives the substrings
	 * at positions 0–2 and 2–5.
	 */
	private static List<Puzzle> puzzlesList() {
		List<Puzzle> puzzles = new ArrayList<Puzzle>();
		Puzzle p;

		p = new Puzzle(219);
		p.addQuestion(new Question("عاصمة فرنسا", "باريس", 2, 3));
		p.addQuestion(new Question("أكبر محيطات العالم", "الهادئ", 2, 2, 2));
		p.addQuestion(new Question("أطول أنهار العالم", "النيل", 3, 2));
		p.addQuestion(new Question("أعلى جبل في أفريقيا", "كليمنجارو", 3, 2, 2, 2));
		p.addQuestion(new Question("عاصمة روسيا", "موسكو", 2, 1, 2));
		p.addQuestion(new Question("قارة يسكنها البطريق", "أنتاركتيكا", 2, 3, 3, 2));
		p.addQuestion(new Question("عاصمة إسبانيا", "مدريد", 2, 3));
		puzzles.add(p);

		p = new Puzzle(220);
		p.addQuestion(new Question("فاكهة صفراء يحبها القرد", "الموز", 2, 3));
		p.addQuestion(new Question("خضار أحمر يصنع منه الكاتشب", "الطماطم", 3, 2, 2));
		p.addQuestion(new Question("أداة لتقطيع الطعام", "السكين", 2, 2, 2));
		p.addQuestion(new Question("وعاء لطهي الطعام", "القدر", 3, 2));
		p.addQuestion(new Question("حلوى من السميد والقطر", "البسبوسة", 2, 2, 2, 2));
		p.addQuestion(new Question("يضاف إلى الطعام ليصبح مالحا", "الملح", 3, 2));
		p.addQuestion(new Question("جهاز لتسخين الطعام بسرعة", "الميكروويف", 2, 2, 3, 3));
		puzzles.add(p);

		p = new Puzzle(221);
		p.addQuestion(new Question("لون الثلج", "أبيض", 2, 2));
		p.addQuestion(new Question("لون بين الأبيض والأسود", "الرمادي", 2, 3, 2));
		p.addQuestion(new Question("أداة لقياس درجة الحرارة", "الترمومتر", 2, 2, 2, 3));
		p.addQuestion(new Question("عكس البارد", "الساخن", 2, 2, 2));
		p.addQuestion(new Question("يوم العطلة عند المسلمين", "الجمعة", 2, 2, 2));
		p.addQuestion(new Question("آلة إيقاع تضرب باليد", "الطبلة", 2, 2, 2));
		p.addQuestion(new Question("عدد أيام الأسبوع", "سبعة", 2, 2));
		puzzles.add(p);
		return puzzles;
	}

	/**
	 * Returns times × puzzles.size() copies with consecutive ids starting at currId. Questions are
	 * copied through Question's copy constructor, so every copy starts unsolved. For example,
	 * three puzzles with currId = base+219 and times 1 give ids base+219, base+220 and base+221.
	 */
	private static List<Puzzle> duplicate(List<Puzzle> puzzles, int currId, int times) {
		List<Puzzle> res = new ArrayList<Puzzle>();
		for (int i=0; i<times; i++) {
			for (Puzzle p: puzzles) {
				Puzzle np = new Puzzle(p, currId++);
				res.add(np);
			}
		}
		return res;
	}
	

	public static void go() {
		
		// A parse failure only prints the stack trace and writes no files.
		try {
			Date startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US)
					.parse("10-01-2015"); // dd-mm-yyyy
			List<Puzzle> puzzles = puzzlesList();
			// duplicating
			puzzles = duplicate(puzzles, DailyUtils.DAILY_BASE_ID + 219, 1);
			// writing
			go(puzzles, startDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	private static void go(List<Puzzle> puzzles, Date startDate) {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			final File folderPath = new File(sdCard.getAbsolutePath()
					+ "/7wordsDaily");
			folderPath.mkdirs();

			Date date = startDate;
			for (Puzzle p : puzzles) {
				Thread.sleep(10);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				JsonWriter writer = new JsonWriter(new OutputStreamWriter(baos,
						"UTF-8"));
				writer.setIndent("  ");
				PuzzlesExporter.writePuzzle(writer, p);
				// Closing the writer flushes the JSON into the byte buffer; reading baos before
				// this could return a truncated document.
				writer.close();

				// write file
				FileOutputStream fos = new FileOutputStream(new File(
						folderPath, DailyUtils.dateToFileName(date)));
				fos.write(encode(baos.toByteArray()).getBytes());
				
				Log.i("export", "writing to "+DailyUtils.dateToFileName(date));
				
				fos.close();

				// The date moves forward one day per puzzle, so N puzzles fill N consecutive days.
				date = nextDay(date);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private static Date nextDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adding to Calendar.DATE rolls over month and year ends; for example, the 31st of a month
		// becomes the 1st of the next.
		cal.add(Calendar.DATE, 1);
		Date nextDay = cal.getTime();
		return nextDay;
	}
	
	private static String encode(byte[] bytes) {
		return "km" + Base64.encode(bytes);
	}
}
