package generator;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import zozo.android.model.DailyPuzzlesExporter;
import zozo.android.model.Puzzle;
import zozo.android.model.PuzzlesDb;
import zozo.android.model.PuzzlesExporter;

/**
 * Runs the four puzzle tools as their author would, inside the app's process: the generator, the
 * checks over the built-in puzzles, the pack exporter and the daily exporter. Their log lines go
 * to the console and their files to target/tools/.
 */
@RunWith(RobolectricTestRunner.class)
public class RunTools {

	@Test
	public void runTools() {
		ShadowLog.stream = System.out;
		File out = new File("target", "tools").getAbsoluteFile();
		out.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(out.toPath());

		Collector.generate();
		List<Puzzle> puzzles = new PuzzlesDb(true).getPuzzles();
		Checks.go(puzzles);
		PuzzlesExporter.go(puzzles);
		DailyPuzzlesExporter.go();
		System.out.println("tools wrote to " + Environment.getExternalStorageDirectory());
	}
}
