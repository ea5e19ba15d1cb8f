package zozo.android.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zozo.android.sevenwords.R;

/**
 * Keeps information about the various group packs - which are open, which are not, what levels belong to what group, etc.
 * 
 */
 public class PacksManager {
		private static final String TAG = "PacksManager";
		
		private static final int PACK_SIZE = 10;
		String[] groupsNames;
		
		List<Pack> packs;
		
		public PacksManager(Context appCtxt) {
			groupsNames = appCtxt.getResources().getStringArray(R.array.groups_array);

			packs  = new ArrayList<Pack>();
		
		}
		
		/** Rebuilds {@link #packs} to reflect the number of solved levels. 
		 * @return how many packs are open, not counting dailies! */
		public int load(int numOfLevels, int numOfSolvedLevels) {
			packs.clear();
			int openPacks = 0;
			
			// Rounds up so a partial last pack counts. For example, 25 levels give 3 packs, the
			// last covering 20 to 24.
			int numOfGroups = (int) Math.ceil(numOfLevels*1.0/PACK_SIZE);
			Log.i(TAG, "numOfLevels: "+numOfLevels+"numOfSolvedLevels:"+numOfSolvedLevels);
			
			// 'packs' are 1-based, 'levels' are zero-based. Also my 'from' is inclusive and 'to' is inclusive
			for (int i = 0; i<numOfGroups; i++) {
				int indexFirst = PACK_SIZE*i;
				int indexLast = Math.min(PACK_SIZE*(i+1)-1, numOfLevels-1);
				int solved = 0;
				// With 13 solved levels, pack 1 gets 10, pack 2 (levels 10 to 19) gets 3, and pack
				// 3 gets 0.
				if (numOfSolvedLevels<PACK_SIZE*i) {
					solved = 0;
				} else if (numOfSolvedLevels>indexLast){
					solved = indexLast-indexFirst+1;
				} else {
					solved = numOfSolvedLevels-(PACK_SIZE*i);
				}
				// A pack opens once every level before it is solved, so 10 solved levels open pack
				// 2.
				boolean isOpen = numOfSolvedLevels>=PACK_SIZE*i;
				if (isOpen) {
					openPacks++;
				}
				// groups_array needs at least numOfGroups names, or indexing past its end throws.
				this.packs.add(new Pack(indexFirst, indexLast,
						groupsNames[i] , isOpen, solved, i+1, solved==(indexLast-indexFirst+1)));
			}	
			return openPacks;
		}
		
		public List<Pack> getPacks() {
			return packs;
		}
}
