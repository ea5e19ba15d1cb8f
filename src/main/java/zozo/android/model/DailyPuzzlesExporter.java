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

/**
 * Writes one encoded puzzle file per day into a folder on external storage, named from the
 * puzzle's date.
 */
public class DailyPuzzlesExporter {
	private static List<Puzzle> puzzlesList() {
		List<Puzzle> puzzles = new ArrayList<Puzzle>();
		return puzzles;
	}

	/**
	 * Returns `times` copies of the list with consecutive ids from currId. For example, 3 puzzles
	 * with currId 219 and times 2 get ids 219 to 224. Empty input gives an empty list.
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
		
		try {
			Date startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US)
					.parse("10-01-2015"); // dd-mm-yyyy
			List<Puzzle> puzzles = puzzlesList();
			// duplicating
			puzzles = duplicate(puzzles, 219, 1);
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

			// The first puzzle gets startDate and each next one gets the following day.
			Date date = startDate;
			for (Puzzle p : puzzles) {
				Thread.sleep(10);
				// The JSON is built in memory so it can be encoded in one piece before the file is
				// opened.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				JsonWriter writer = new JsonWriter(new OutputStreamWriter(baos,
						"UTF-8"));
				writer.setIndent("  ");
				PuzzlesExporter.writePuzzle(writer, p);
				writer.close();

				// write file
				FileOutputStream fos = new FileOutputStream(new File(
						folderPath, DailyUtils.dateToFileName(date)));
				// File content is "km" followed by the Base64 of the UTF-8 JSON. Base64 output is
				// ASCII, so the default charset of getBytes does not change it.
				fos.write(encode(baos.toByteArray()).getBytes());
				
				Log.i("export", "writing to "+DailyUtils.dateToFileName(date));
				
				fos.close();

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
		// Calendar.add rolls over months and years, so the 31st becomes the 1st of the next month.
		cal.add(Calendar.DATE, 1);
		Date nextDay = cal.getTime();
		return nextDay;
	}
	
	private static String encode(byte[] bytes) {
		return "km" + Base64.encode(bytes);
	}
}
