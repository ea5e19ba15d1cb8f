package zozo.android.common.publishing.actions;

import zozo.android.common.utils.ICoinsManager;

/**
 * Called on every coins query to award coins earned by publishing actions (e.g. installing a
 * promoted app). No such actions exist in this build, so it awards nothing.
 */
public class ActionsMonitor {
	private final ICoinsManager coinsManager;

	public ActionsMonitor(ICoinsManager coinsManager) {
		this.coinsManager = coinsManager;
	}

	public void checkActions() {
		// No actions to check.
	}
}
