package zozo.android.daily;

import android.content.Context;

import java.util.Date;

import zozo.android.model.Puzzle;

public class DailyPuzzle {

	Date localTime ;
	Puzzle puzzle ;
	private final DailyUtils.RelativeDay day;
	private final Context ctx;
	private final PuzzleProvider.PuzzleProviderListener listener;
	private final PuzzleProvider puzzleProvider;
	
	public DailyPuzzle(DailyUtils.RelativeDay day, PuzzleProvider.PuzzleProviderListener listener,
			Context ctx, Date localTime) {
		super();
		this.day = day;
		this.ctx = ctx;
		this.listener = listener;
		this.localTime = localTime;
		this.puzzleProvider=new PuzzleProvider() ;
		// The stored copy is read once, here, using the construction time; puzzle stays null until
		// a file named after this day's URL exists.
		this.puzzle = readPuzzleFromFile();
	}

	public void downloadPuzzle( Date localTime) {
		// The result goes only to the listener; this.puzzle changes only through
		// setDownloadedPuzzle.
		puzzleProvider.getPuzzle(day.getUrl(localTime), listener, ctx) ;
	}

	public Puzzle getDownloadedPuzzle() {
		return puzzle;
	}
	
	private Puzzle readPuzzleFromFile(){
		return puzzleProvider.getDownloadedPuzzle(day.getUrl(localTime), ctx);
	}

	public String getRepresentiveName(Date localTime) {
		return day.getPresentiveName(localTime) ;
	}
	
	/**
	 * Return the file name corresponding to the puzzle of this day
	 * @param localTime is the local time on the device
	 * @return the file name (not the full path )
	 */
	public String getFileName(Date localTime) {
		String url=day.getUrl(localTime);
		// With no slash, lastIndexOf gives -1 and the whole URL is returned.
		return url.substring( url.lastIndexOf("/")+1 ) ;
	}
	
	/**
	 * Checks if the puzzle has been downloaded
	 * @return true if a puzzle was loaded
	 */
	public boolean isDownloaded(){
		return (puzzle!=null) ;
	}

    public void setDownloadedPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
    }
}
