/*
 * Starts a share chooser limited to one installed app. That app is the first ACTION_SEND
 * text/plain handler whose package or activity name contains one of the targets. Returns false
 * when there is no connection, no handler, or no match.
 */
package zozo.android.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Locale;

import zozo.android.common.utils.NetworkConnectionDetector;

public class IntentShare {


	public static  boolean sendPost(Post post,Context ctx, String... targets ) {
		boolean posted = false, found = false; 
		String packageName = null;

		if(isConnected(ctx)){
			List< ResolveInfo > resInfo = getSendIntents(ctx);
			if (!resInfo.isEmpty()){
				// pick the first installed app matching a target, in target order
				for(String target: targets){
					for ( ResolveInfo info : resInfo) {
						// Names are lowercased with Locale.US but the targets are not, so a target
						// must be lowercase to match. For example, "facebook.katana" matches a
						// package name that contains it.
						if ( info.activityInfo.packageName.toLowerCase(Locale.US).contains(target) || info.activityInfo.name.toLowerCase(Locale.US).contains(target)) {
							packageName = info.activityInfo.packageName;
							found = true;
							break;
						}
					}
					if(found){
						break;
					}
				}         
				if(found){
					// The Post receives the same targets and picks its text from them. setPackage
					// then limits the chooser to the matched app.
					Intent share = post.asShareIntent(targets);            
					share.setPackage(packageName);
					ctx.startActivity(Intent.createChooser(share, "شارك"));
					posted = true;
				}
			}         

		}
		return posted;
	}

	private static List<ResolveInfo> getSendIntents(Context ctx) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND); 
		share.setType("text/plain");
		return ctx.getPackageManager().queryIntentActivities(share, 0);
	}

	private static boolean isConnected(Context ctx) {
		NetworkConnectionDetector connectionDetector =  new NetworkConnectionDetector(ctx);
		return connectionDetector.isConnected();
	}
}
