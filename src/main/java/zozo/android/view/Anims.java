/*
 * Runs view show and hide animations loaded from animation resources. The start of each animation
 * can be delayed, and its duration can be shortened. A listener attached to the animation updates
 * the view's visibility and clickability as the animation starts and ends.
 */
package zozo.android.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import zozo.android.sevenwords.R;

public class Anims {

    public static void showUp(Context ctx, View v, int startAfter)
    {
        animView(ctx, v, R.anim.show_up, startAfter, false,false);
    }

    public static void hide(Context ctx, View v, int startAfter)
    {
        animView(ctx, v, R.anim.hide, startAfter, true,false);
    }

    public static void showUp(Context ctx, View v, int startAfter, boolean isFast) {
        animView(ctx, v, R.anim.show_up, startAfter, false, isFast);
    }

    public static void hide(Context ctx, View v, int startAfter, boolean isFast) {
        animView(ctx, v, R.anim.hide, startAfter, true, isFast);
    }

    public static void animView(Context ctx, final View v, int animType, int startAfter, final boolean hide, boolean isFast){
        Animation anim = AnimationUtils.loadAnimation(ctx, animType);
        // startAfter is the delay before the animation starts, in milliseconds.
        anim.setStartOffset(startAfter);
        // A fast animation overrides the resource's duration with 400 ms.
        if (isFast)
            anim.setDuration(400);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clicks are turned off as soon as the hide animation starts, so the view cannot
                // be tapped while it fades.
                if (hide)
                    v.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the view's layout space, so the surrounding views do not shift.
                // Showing restores both visibility and clicks.
                if (hide)
                    v.setVisibility(View.INVISIBLE);
                else {
                    v.setVisibility(View.VISIBLE);
                    v.setClickable(true);
                }
            }
        });
        v.startAnimation(anim);
    }
}
