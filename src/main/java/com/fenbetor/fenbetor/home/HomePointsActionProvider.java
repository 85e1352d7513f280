/*
 * Builds the action-bar view that shows the logged-in user's current points next to a gift icon,
 * and passes taps to a Delegate. onCreateActionView inflates the layout and reads the point total
 * and the new-gift flag from Store.instance. It prints the points with no decimals and, while a
 * gift is new, runs a repeating pulse over the icon. The click listener is attached only while the
 * view is created, so setClickable has to be called before then to have any effect.
 */
package com.fenbetor.fenbetor.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.fenbetor.R;
import com.fenbetor.fenbetor.data.Store;

import java.text.DecimalFormat;

public class HomePointsActionProvider extends ActionProvider implements View.OnClickListener {

    public interface Delegate {
        void onGiftActionClicked();
    }

    /**
     * Receives gift-icon taps; it may stay null, in which case taps are ignored.
     */
    public Delegate delegate;
    private Context mContext;
    /**
     * Starts true and is read only inside onCreateActionView, so changing it later does not add or
     * remove the listener on a view that already exists.
     */
    private boolean mClickable;
    private View mView;
    private RelativeLayout mContainer;
    private TextView mPointsText;
    private ImageView mImageView;

    public HomePointsActionProvider(Context context) {
        super(context);
        mContext = context;
        mClickable = true;
    }

    @Override
    public View onCreateActionView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.home_points_action_view, null);

        mContainer = (RelativeLayout) mView.findViewById(R.id.home_action_container);
        mPointsText = (TextView) mView.findViewById(R.id.home_action_points);
        mImageView = (ImageView) mView.findViewById(R.id.home_action_image);
        Double pp = Store.instance.getLoggedInUser().getCurrentPoints();
        // The default DecimalFormat uses the device locale's grouping and rounds half-even, so
        // with zero fraction digits 1234.7 shows as "1,235" in a US locale and 2.5 shows as "2".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(0);

        mPointsText.setTextSize(10f);
        mPointsText.setText(df.format(pp));

        // A new gift gets the green icon plus the pulse overlay; otherwise the plain icon is shown
        // and no overlay is added.
        if (Store.instance.getNewGift()) {
            mImageView.setBackgroundResource(R.drawable.ic_navigation_gift_green);
            startNewGiftAnimation();
        } else {
            mImageView.setBackgroundResource(R.drawable.navigation_gift);
        }

        // When clicks are disabled no listener is set, so the view ignores taps.
        if(mClickable) {
            mView.setOnClickListener(this);
        }
        return mView;
    }

    private void startNewGiftAnimation() {
        // Copies the icon's layout params so the overlay sits in the same spot, and inserting it
        // at index 0 draws it beneath the container's other children.
        final ImageView imageTemp = new ImageView(mView.getContext());
        imageTemp.setLayoutParams(mImageView.getLayoutParams());
        imageTemp.setBackgroundResource(R.drawable.ic_navigation_gift_green);
        mContainer.addView(imageTemp, 0);

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(imageTemp, "alpha", 1f, 0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageTemp, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageTemp, "scaleY", 1f, 1.5f);

        // Each cycle waits 1500 ms, then fades the overlay from opaque to clear while it grows to
        // 1.5 times its size over 300 ms, so one pulse takes 1.8 s.
        final AnimatorSet badgeAnimations = new AnimatorSet();
        badgeAnimations.playTogether(fadeAnimator, scaleXAnimator, scaleYAnimator);
        badgeAnimations.setDuration(300);
        badgeAnimations.setStartDelay(1500);
        badgeAnimations.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Keep pulsing while the gift is still new, otherwise drop the overlay
                if (Store.instance.getNewGift()) {
                    // Restarting from the end callback replays the start delay, and the explicit
                    // start values reset alpha and scale, so every pulse looks the same.
                    badgeAnimations.start();
                } else {
                    // The flag is checked only when a cycle ends, so clearing it stops the pulse
                    // within at most one 1.8 s cycle.
                    mContainer.removeView(imageTemp);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        badgeAnimations.start();
    }

    @Override
    public View onCreateActionView(MenuItem item) {
        // Ignores the MenuItem and returns the same view as the no-argument version.
        return onCreateActionView();
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onGiftActionClicked();
        }
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

}
