/*
 * Holds the player's progress and persists it through Java serialization. Progress is the highest
 * unlocked regular puzzle, the sets of solved regular and daily puzzle ids, and the puzzle objects
 * handed out so far. fromFile loads or creates the state, reattaches context and file name, and
 * then setup builds the transient PuzzlesDb, which every query method relies on. markSolved and
 * reset write the whole object back synchronously with save.
 */
package zozo.android.model;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zozo.android.common.utils.SharedPrefUtils;

public class GameState implements Serializable {
	private static final String TAG = "GameState";
	private static final long serialVersionUID = 1L;
	private transient Context ctx;
	private transient String fileName;
	
	/**
	 * Keyed by puzzle id. getPuzzle stores the first instance it sees, so later calls return that
	 * same object and its in-progress answers are serialized with the state.
	 */
	final private Map<Integer, Puzzle> savedPuzzles = new HashMap<Integer, Puzzle>();
	/**
	 * Regular progress counter: indices below it count as solved, and the index equal to it is the
	 * one open for play.
	 */
	private int maxOpenPuzzleIndex = 0;
	private Set<Integer> solved = new HashSet<Integer>();
	private Set<Integer> dailySolved = new HashSet<Integer>();
	
	transient PuzzlesDb puzzlesDb;
	
	private final int version = 0;
	
	public void markSolved(int puzzleIndex, boolean daily) {
		Log.i(TAG, "markSolved:"+puzzleIndex);
		Log.i(TAG, "maxOpenPuzzleIndex:"+maxOpenPuzzleIndex);
		if (daily) {
			// Daily puzzles record only their id and do not move maxOpenPuzzleIndex.
			dailySolved.add(puzzlesDb.get(puzzleIndex, true).getId());
			save();
		} else {
			// Only ever raises the counter. With the counter at 3, solving index 3 sets it to 4,
			// while re-solving index 1 leaves it at 4.
			if (puzzleIndex>=maxOpenPuzzleIndex) {
				maxOpenPuzzleIndex = puzzleIndex+1;
			}
			solved.add(puzzlesDb.get(puzzleIndex, false).getId());
			save();
		}
	}
	
	private boolean noMore() {
		// With 20 puzzles, hasMore turns false once the last one (index 19) is solved.
		return maxOpenPuzzleIndex>=this.puzzlesDb.size();
	}
	
	/** Whether there are more pre-saved puzzles to play */
	public boolean hasMore() {
		return !noMore();
	}
	
	public int getTotalCount() {
		return this.puzzlesDb.size();
	}
	
	/** Add a daily puzzle */
	public void addDailyPuzzle(int id, Puzzle p) {
		puzzlesDb.addDailyPuzzle(id, p);
	}
	
	/////////////////// Persistency ///////////////////////////////////////////////////////////////
	
	public static GameState fromFile(Context ctx, String stateFile) {
		GameState instance = null;
		try (FileInputStream fis = ctx.openFileInput(stateFile)) {
			ObjectInputStream in = new ObjectInputStream(fis);
			instance = ((GameState) in.readObject());
        	in.close();
		} catch (StreamCorruptedException e) {
			instance = new GameState();
		} catch (FileNotFoundException e) {
			instance = new GameState();
		} catch (IOException e) {
			instance = new GameState();
		} catch (ClassNotFoundException e) {
			instance = new GameState();
		}
		// Context must be set before setup, because isNewUser reads shared preferences through it.
		instance.setContext(ctx);
		instance.setFile(stateFile);
		
		instance.setup(instance.isNewUser());
		return instance;
	}
	
	/** Is new user - not used for now */
	private boolean isNewUser2() {
		return false;
	}
	
	/** Is new user; stores the user profile version on first call */
	private boolean isNewUser() {
		// A stored value of 0 means unset. In that case the choice depends on whether any regular
		// puzzle is solved (none gives 2, otherwise 1), and it is stored. Later loads keep that
		// answer even after puzzles are solved.
		int version = SharedPrefUtils
						.getIntValue(ctx, "userProfile", "version");
		// not set - new user
		if (version==0) {
			if (solved.size()==0) {
				version = 2;	
			} else {
				version = 1;
			}		
			
			SharedPrefUtils
					.setIntValue(ctx, "userProfile", "version", version);
		}
		return version==2;
	}

	
	
	/** Synchronously save all data */
	public void save() {
		try (FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
		    ObjectOutput out = new ObjectOutputStream(fos);
		    out.writeObject( this );
		    out.close();
		} catch (FileNotFoundException e) {
			// can't do much
			e.printStackTrace();
		} catch (IOException e) {
			// can't do much
			e.printStackTrace();
		}
	}
	
	/** Set file to use */
	private void setFile(String fileName) {
		this.fileName = fileName;
	}
	
	/** Set context to use */
	private void setContext(Context ctx) {
		this.ctx = ctx;
	}

	/** Created only if couldn't read from file */
	public GameState() {
	}


	// Database //////////////////////////////////////////////////////////////////////////////////
	
	private void setup(boolean isNewUser) {
		puzzlesDb = new PuzzlesDb(isNewUser);
		// Field initializers do not run on deserialization, so a stream without this field leaves
		// it null.
		if (this.dailySolved == null) {
			this.dailySolved = new HashSet<Integer>();
		}
	}
	
	public void reset() {
		maxOpenPuzzleIndex = 0;
		solved = new HashSet<Integer>();
		// Rebuilds the database as for a new user; daily solutions and savedPuzzles are left as
		// they are.
		setup(true);
		save();
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean isPlayable(int puzzleIndex) {
		return puzzleIndex<=maxOpenPuzzleIndex;
	}
	
	public boolean isPuzzleSolved(int puzzleIndex) {
		Log.i(TAG, "isPuzzleSolved:"+puzzleIndex);
		Log.i(TAG, "maxOpenPuzzleIndex:"+maxOpenPuzzleIndex);
		// Based on the counter, not the solved set, so any index below the counter reports solved.
		return puzzleIndex<maxOpenPuzzleIndex;
	}
	
	public int getNumOfSolved() {
		Log.i(TAG, "getNumOfSolved: "+maxOpenPuzzleIndex);
		// Returns maxOpenPuzzleIndex itself, so the count follows the counter rather than the size
		// of the solved set.
		return maxOpenPuzzleIndex;
	}
	
	/** Number of solved daily puzzles */
	public int getNumOfDailySolved() {
		Log.i(TAG, "getNumOfDailySolved: "+dailySolved.size());
		return dailySolved.size();
	}
	
	/** All, including dailies */
	public int getTotalSolved() {
		return getNumOfSolved()+getNumOfDailySolved();
	}
	
	public boolean isDailyPuzzleSolved(int puzzleIndex) {
		return dailySolved.contains(puzzleIndex);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
		
	public List<Puzzle> getPuzzles() {
		return this.puzzlesDb.getPuzzles();

	}	
	
	public Puzzle getPuzzle(int puzzleIndex, boolean isPack) {
		Puzzle p = this.puzzlesDb.get(puzzleIndex, isPack);
		if (!savedPuzzles.containsKey(p.getId())) {
			savedPuzzles.put(p.getId(), p);
		}
		return savedPuzzles.get(p.getId());
	}

}
