package zozo.android.model;

/**
 * Contains an instance of a single "pack" of puzzles, a group of puzzles created for a certain theme,
 * with a set name and number, etc.
 * 
 */
public class Pack {
	public boolean isOpen;
	public String name;
	public int numOfSolved;
	public int number;
	public int startLevel;
	public int lastLevel;
	public boolean isSolved;
	
	/** Packs are 1-based, levels are zero based */
	Pack(int indexFirst, int indexLast, String name, boolean isOpen, int numOfSolved, int number, boolean isGroupSolved) {
		// indexFirst and indexLast are inclusive zero-based levels, and number is 1-based. For
		// example, pack 2 covers levels 10 to 19.
		this.isOpen = isOpen;
		this.name = name;
		
		this.numOfSolved = numOfSolved;
		this.number = number;
		this.startLevel = indexFirst;
		this.lastLevel = indexLast;
		this.isSolved = isGroupSolved;
	}

	public int getNumOfLevels() {
		// Bounds are inclusive: 10 to 19 gives 10 levels.
		return this.lastLevel-startLevel+1;
	}
}
