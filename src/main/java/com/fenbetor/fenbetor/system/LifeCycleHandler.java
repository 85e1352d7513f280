/*
 * Tracks activity lifecycle callbacks in static state shared by all instances: lifecycle counters,
 * the most recently created activity, and the resumed activity if it is a SnackBarContainer. When
 * a pause or stop leaves no activity running, it posts APPLICATION_CLOSED on the default EventBus.
 * Threads block in waitForActivity until onActivityCreated records an activity and wakes them.
 */
package com.fenbetor.fenbetor.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.fenbetor.fenbetor.inject.ContextInjectMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class LifeCycleHandler
        implements Application.ActivityLifecycleCallbacks {
    // I use four separate variables here. You can, of course, just use two and
    // increment/decrement them instead of using four and incrementing them all.
    private static int mResumed;
    private static int mPaused;
    private static int mStopped;
    private static int mStarted;

    private static State mState = State.OPEN;

    private static EventBus mEventBus = EventBus.getDefault();

    protected static Activity mCurrentActivity;
    protected static Application mContext;

    protected static SnackBarContainer mCurrentSnackBarContainer;

    /**
     * Registering on the default bus lets the annotated method receive LOG_IN_FINISHED events;
     * each new instance registers itself.
     */
    public LifeCycleHandler(){
        mEventBus.register(this);
    }


    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first created activity sets the application reference; later activities leave
        // it unchanged.
        if(mContext == null){
            mContext = activity.getApplication();
        }

        Log.d("Life Cycle Manager", "Activity Created");

        synchronized (LifeCycleHandler.class){
            mCurrentActivity = activity;
            // notifyAll wakes every waiting thread, so no waiter stays blocked until a later
            // create.
            LifeCycleHandler.class.notifyAll();
            // HAX: Context Injection map
            ContextInjectMap.activityContext = activity;
        }
    }

    public void onActivityDestroyed(Activity activity) {

    }

    public void onActivityStarted(Activity activity) {
        Log.d("Life Cycle Manager", "Activity Started");
        ++mStarted;
        // HAX: Context Injection map
        ContextInjectMap.activityContext = activity;
    }

    public void onActivityResumed(Activity activity) {
        ++mResumed;

        if(activity instanceof SnackBarContainer){
            mCurrentSnackBarContainer = (SnackBarContainer)activity;
        }
        // HAX: Context Injection map
        ContextInjectMap.activityContext = activity;
    }

    public void onActivityPaused(Activity activity) {
        if(mCurrentSnackBarContainer != null && mCurrentSnackBarContainer.equals(activity)){
            mCurrentSnackBarContainer = null;
        }

        ++mPaused;

        // Example: with one activity started and resumed, its pause makes paused equal to resumed,
        // but started (1) still exceeds stopped (0), so no event is posted; its stop then evens
        // both pairs, and APPLICATION_CLOSED is posted.
        if(!isApplicationRunning()){
            postEvent();
        }
    }

    public void onActivityStopped(Activity activity) {
        ++mStopped;
        if(!isApplicationRunning()){
            postEvent();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // do nothing
    }

    public static synchronized Activity getCurrentActivity(){
        synchronized (LifeCycleHandler.class) {
            return mCurrentActivity;
        }
    }

    /**
     * Blocks on the class monitor only while no activity has been recorded, then returns the
     * current one. If the wait is interrupted, the stack trace is printed and the returned value
     * can still be null.
     */
    public static synchronized Activity waitForActivity(){
        if(mCurrentActivity == null) {
            try {
                LifeCycleHandler.class.wait();
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
        return mCurrentActivity;
    }

    private void postEvent(){
        mState = State.CLOSED;
        mEventBus.post(new Events.APPLICATION_CLOSED());
    }

    public static boolean isApplicationRunning(){
        return (mStarted >  mStopped ||  mResumed > mPaused);
    }

    @Subscribe
    public void onEventAsync(Events.LOG_IN_FINISHED event) {
        Log.i("Life Cycle Handler", "Log in finished. Restarting tracking service");
    }

    private enum State{
        CLOSED,
        OPEN
    }
}
