package zozo.android.common.timers;

import java.util.Date;

/**
 * A clock that may be synchronized with an outside time source.
 */
public abstract class Clock {

	public interface SyncInterface {
		void clockSyncSuccess();

		void clockSyncFail();
	}

	protected SyncInterface syncInterface;

	/** The interface told the result of the next sync. */
	public void setSyncInterface(SyncInterface syncInterface) {
		this.syncInterface = syncInterface;
	}

	public abstract boolean isSynced();

	public abstract Date getCurrentDate();

	public abstract void sync();
}
