package zozo.android.daily;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import zozo.android.model.Puzzle;

/**
 * Fields hold the latest getPuzzle request, and a pending download reads them when it finishes, so
 * run one request per instance at a time.
 */
public class PuzzleProvider {
	public interface PuzzleProviderListener {
		void onPuzzleSuccess( Puzzle puzzle) ;
		void onPuzzleFailure( String msg  );
	}
	
	private static final String TAG = "PuzzleProvider";
	private PuzzleProviderListener listener ; 
	private Context ctx ;
	private String url ; 
	private String storedPuzzleFile ;
	Puzzle storedPuzzle ;
	
	public void getPuzzle(  String  url , PuzzleProviderListener listener,
			Context ctx  ) {		
		this.listener=listener ;
		this.ctx = ctx ;
		this.url = url ;
		storedPuzzleFile= fileName(url);
	
		// The local copy wins; the network is used only when no stored file loads.
		storedPuzzle = Puzzle.loadFromFile(ctx, storedPuzzleFile ) ;
		if( storedPuzzle == null ){ 
			Log.i(TAG, "no puzzle file stored.") ;
			fetchPuzzle(); 
		}
		else {
			// A stored puzzle reaches the listener before getPuzzle returns; a fetched one only
			// later.
			providePuzzle( storedPuzzle );
		}
	}

	/** 
	 * NOTE: currently if there is a puzzle file stored locally with the name from the puzzle url
	 * then this method will return it even if the specified file on the server has been updated
	 * @param url
	 * @param ctx
	 * @return the local copy of the Puzzle if it exists, otherwise it returns null
	 */
	public Puzzle getDownloadedPuzzle( String url , Context ctx){
		// Overwrites the same fields getPuzzle uses.
		storedPuzzleFile = fileName(url);
		storedPuzzle = Puzzle.loadFromFile(ctx, storedPuzzleFile ) ;
		Log.i(TAG, "loading file:" + storedPuzzleFile +  ( (storedPuzzle!=null)?" found":" not found" ) ) ;
		return storedPuzzle ;
	}
	
	public static boolean isDownloaded( String url , Context ctx ){
		try
		{
			// Only checks that a file with that name can be opened, and closes it again.
			ctx.openFileInput(fileName(url)).close() ;
			return true ;
		}
		catch (IOException e) {
			return false ; 
		}
	}
	
	/**
	 * @param url or filename
	 * @return the name of the downloaded puzzle as it will be stored on the device
	 */
	private static String fileName( String url ){
		return url.substring(url.lastIndexOf("/")+1);
	}
	
	
	private void providePuzzle( Puzzle puzzle ){
		Log.i(TAG, "providing puzzle") ;
		listener.onPuzzleSuccess(puzzle);
	}
	
	private void fetchPuzzle(){
		Log.i(TAG, "fetching puzzle from server: " + url ) ;
		new PuzzleDownloader(){
			@Override
			protected void onPostExecute(Puzzle downloadedPuzzle) {
				if( downloadedPuzzle == null ){
					// Nothing is saved, so the next getPuzzle tries the server again.
					listener.onPuzzleFailure("fail to download");
					
				}
				else {
					// The listener runs before the file is written, so it cannot expect the stored
					// copy yet.
					providePuzzle( downloadedPuzzle ); 
					Puzzle.saveToFile(downloadedPuzzle, ctx , storedPuzzleFile);
				}
			}
		}.execute( url );
	}

	
}
