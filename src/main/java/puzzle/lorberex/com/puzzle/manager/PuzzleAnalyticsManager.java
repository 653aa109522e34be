package puzzle.lorberex.com.puzzle.manager;

import android.content.Context;

/**
 * Manager to track analytics for this app
 *
 */
public class PuzzleAnalyticsManager extends AnalyticsManager {

    /**
     * The base constructor fetches the FirebaseAnalytics instance, so a valid context is required.
     */
    public PuzzleAnalyticsManager(Context context) {
        super(context);
    }

    /**
     * Gets the analytics id associated with this project.
     */
    @Override
    public String getAnalyticsId() {
        // Fixed placeholder id; the base class never reads it, since Firebase needs no id here.
        return "UA-XXXXXXXX-X";
    }

}
