/*
 * Holds a fixed share payload and turns it into an ACTION_SEND intent.
 */
package zozo.android.sharing;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class Post {
	private static final String TAG = "Post";
	private final String subject,body;
	private final Uri uri;
	private final String link;
	
	public Post(String subject,String body, Uri uri,String link ) {
		super();
		this.subject = subject;
		this.body = body;
		this.uri = uri;
		this.link = link;
	}
	

	/**
	 * A non-null uri sends a JPEG stream. Otherwise the intent is plain text. EXTRA_TEXT is the
	 * link only when targets[0] is exactly "facebook.katana", and the body otherwise. targets must
	 * be non-empty.
	 */
	Intent asShareIntent(String... targets) {
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);  
		if(uri != null){
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			Log.i(TAG, "type:image/jpeg");
		}else{
			shareIntent.setType("text/plain"); 
		}
		Log.i(TAG, "Target-type:"+targets[0]);
		Log.i(TAG, "body:"+body);
	     if(targets[0].equals("facebook.katana")){
	    	 shareIntent.putExtra(Intent.EXTRA_TEXT, link);
	     }else{
	    	 shareIntent.putExtra(Intent.EXTRA_TEXT, body);
	     }
        return shareIntent;
	}
}
