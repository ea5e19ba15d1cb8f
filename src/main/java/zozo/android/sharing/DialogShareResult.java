/*
 * Shows a dialog that cannot be cancelled and offers to share a result through Twitter, through
 * Facebook, or to close. Each share button reads a package fragment from string resources and
 * hands the Post to IntentShare.sendPost. If the share starts, the dialog dismisses and finishes
 * the host activity. If it does not, a toast appears and the dialog stays open. onCreate uses act,
 * post and desc, which only the four-argument constructor sets.
 */
package zozo.android.sharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import zozo.android.sevenwords.R;

public class DialogShareResult extends Dialog {

	Context ctx;
	Activity act;	
	int level;
	Post post;
	String desc;
	
	public DialogShareResult(Activity act, int level, String desc, Post post) {
		super(act);
		this.ctx = act;
		this.act = act;
		this.level = level;
        this.post = post;
        this.desc = desc;
        
	}

	public DialogShareResult(Context context) {
		super(context);
		this.ctx = context;
	}

	public DialogShareResult(Context context, int theme) {
		super(context, theme);
        this.ctx = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_share_your_results);
        // Back cannot close the dialog, so one of the three buttons must end it.
        this.setCancelable(false);
        ((TextView)findViewById(R.id.title)).setText(desc);
        findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( shareIntentClicked(ctx.getResources().getString(R.string.share_twitter_package))){
                    dismiss();
                    act.finish();
				}
			}
		});
        
        findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( shareIntentClicked(ctx.getResources().getString(R.string.share_facebook_package))){
			        dismiss();
                    act.finish();
				}
			}
		});
        
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Cancel always finishes the activity, just as a successful share does.
                dismiss();
                act.finish();
			}
		});
        

   }
	
	/**
	 * Returns whether sendPost started a share. On false, the toast tells the user and the dialog
	 * stays open.
	 */
	private boolean shareIntentClicked(String type) {
		boolean posted = IntentShare.sendPost(post, ctx,type);
		if(!posted){
            ShowNotAvailableShareApp();
		}
		return posted;
	}
	
	private void ShowNotAvailableShareApp() {
		Toast toast = Toast.makeText(ctx, ctx.getResources().getString(R.string.share_app_not_available),
				Toast.LENGTH_SHORT);
		toast.show();
	}
	


}
