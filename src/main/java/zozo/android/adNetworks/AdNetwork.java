package zozo.android.adNetworks;

/**
 * One full-screen ad source. load reports to the events listener; show returns whether an ad was
 * shown.
 */
public abstract class AdNetwork {
	protected String placement;
	protected AdNetworksManager.EventsListner listener;

	public void setPlacement(String placement) {
		this.placement = placement;
	}

	public void setEventsListner(AdNetworksManager.EventsListner listener) {
		this.listener = listener;
	}

	public abstract void load();

	public abstract boolean show();
}
