package puzzle.lorberex.com.puzzle.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base class to handle analytics stuff.
 *
 */
public abstract class AnalyticsManager {

    /**
     * Context to use
     */
    private Context mContext;

    /**
     * Set by setEnabled; while it is false, the tracking methods below send nothing.
     */
    private boolean mEnabled = true;
    
    /**
     * Custom dimensions to add to all analytics events
     */
    private String[] mCustomDimensions;

    /**
     * Obtained once in the constructor, so every call below goes to the same FirebaseAnalytics
     * instance for the given context.
     */
    private FirebaseAnalytics tracker;

    public AnalyticsManager(Context context) {

        // store the context to use
        mContext = context;

        // get the tracker to use
        tracker = FirebaseAnalytics.getInstance(context);

    }

    /**
     * Gets the analytics id associated with this project.
     */
    public abstract String getAnalyticsId();

    /**
     * enable or disable analytics
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Creates a view in analytics
     *
     * @param activity The activity to create the view for
     */
    public void onCreate(Activity activity) {
        if (!mEnabled) return;
        // Passing null as the screen name lets Firebase fall back to the activity's own name.
        tracker.setCurrentScreen(activity, null ,null);
    }

    /**
     * Creates a view in analytics
     *
     * @param activity The activity to create the view for
     * @param name The name the view should have
     */
    public void onCreate(Activity activity, String name) {
        if (!mEnabled) return;
        tracker.setCurrentScreen(activity, name, null);
    }

    /**
     * Sends an event to analytics
     *
     * @param event The event to send
     */
    public void sendEvent(String event) {
        if (!mEnabled) return;
        // An empty bundle is sent so the event carries no parameters, only its name.
        tracker.logEvent(event, new Bundle());
    }

    /**
     * Sends an event to analytics
     *
     * @param category The category of the event
     * @param action The action taken
     * @param count An integer value of the event
     */
    public void sendEvent(String category, String action, Integer count) {
        if (!mEnabled) return;
        // The action is used as the parameter key and the count as its value, so the category
        // becomes the Firebase event name; a null count throws on unboxing.
        Bundle bundle = new Bundle();
        bundle.putInt(action, count);
        tracker.logEvent(category, bundle);
    }

    /**
     * Sends an event to analytics
     *
     * @param category The category of the event
     * @param action The action taken
     * @param label A label for the event
     */
    public void sendEvent(String category, String action, String label) {
        if (!mEnabled) return;
        // Same layout as the count variant: the action is the key and the label the string value
        // under the category event.
        Bundle bundle = new Bundle();
        bundle.putString(action, label);
        tracker.logEvent(category, bundle);
    }

    /**
     * Sets the "name" user property to track the user id.
     *
     * @param userId The user id to use to identify the user in analytics
     */
    public void setCustomDimension(String userId) {
        if (!mEnabled) return;
        // Every call overwrites the single "name" property, so only the last user id is kept.
        tracker.setUserProperty("name", userId);
    }   
}
