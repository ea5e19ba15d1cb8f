/*
 * Launches the main activity the way the launcher would, through Robolectric's full create, start
 * and resume setup, and lets startup work run. It then checks the main menu button labels and
 * which views are visible, renders the whole window into a 480 by 800 bitmap, and writes it to
 * target as a PNG. Native graphics mode makes drawing produce real pixels rather than an empty
 * image.
 */
package zozo.android.sevenwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher would and leaves a picture of the main screen in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void freshInstallShowsMainScreen() throws Exception {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		// The main looper is paused under Robolectric, so tasks posted or delayed during startup
		// run only here, up to three seconds of virtual time, before any view is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertEquals("ابدأ اللعب", ((Button) main.findViewById(R.id.startGame)).getText().toString());
		assertEquals("اللغز اليومي", ((Button) main.findViewById(R.id.dailyGameButton)).getText().toString());
		assertEquals("شارك اللعبة", ((Button) main.findViewById(R.id.shareGame)).getText().toString());
		assertEquals("ألعابنا", ((Button) main.findViewById(R.id.ourGames)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.startGame).getVisibility());
		// Either INVISIBLE or GONE passes; the new-items badge only has to be hidden on a fresh
		// start.
		assertNotEquals(View.VISIBLE, main.findViewById(R.id.newItemsCount).getVisibility());

		View root = main.getWindow().getDecorView();
		// The decor view is measured and laid out by hand at exactly the bitmap's size, so the
		// picture has a fixed 480x800 layout.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream does not create the target folder and throws FileNotFoundException if
		// it is missing.
		try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
