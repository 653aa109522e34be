package puzzle.lorberex.com.puzzle.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper around one private SharedPreferences file; reads return 0 or false for keys never
 * saved, so callers cannot tell "unset" from a stored zero.
 */
public class AppPreferences {

    /**
     * key to store when the app was first opened
     */
    public static final String KEY_FIRST_OPENED = "firstOpened";

    /**
     * keep track of the amount of times the animation was shown for the select count.
     */
    public static final String KEY_SELECT_COUNT_ANIMATION_COUNT = "selectCountAnimationCount";

    /**
     * The context to use
     */
    @SuppressWarnings("FieldCanBeLocal")
    private Context mContext;

    /**
     * Every setter uses apply(), so writes are asynchronous and a read right after a write sees
     * the in-memory value, not necessarily the disk.
     */
    private SharedPreferences mSharedPref;

    private static final String PREF_NAME = "appPrefs";

    /**
     * Lazily created on first call and not synchronized, so two threads calling at once could
     * build two instances.
     */
    private static AppPreferences mInstance;

    /**
     * The first context passed is kept for the life of the process; later contexts are ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AppPreferences(context);

        return mInstance;
    }

    /**
     * Constructor
     *
     * @param context The context to use
     */
    private AppPreferences(Context context) {

        // store the context to use
        mContext = context;

        // get the preferences to use
        mSharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

    }

    /**
     * Retrieves a saved pref
     *
     * @param key The key of the pref to retrieve
     *
     * @return The pref or 0 if not saved
     */
    public int getInteger(String key) {

        // return the pref, default to 0 if non exists
        return  mSharedPref.getInt(key, 0);
    }

    /**
     * Saves a pref
     *
     * @param key The key of the pref to save
     * @param pref The value of the pref to save
     */
    public void setInteger(String key, int pref) {

        // save the pref
        mSharedPref.edit().putInt(key, pref).apply();
    }

    /**
     * Retrieves a saved pref
     *
     * @param key The key of the pref to retrieve
     *
     * @return The pref or false if not saved
     */
    public boolean getBoolean(String key) {

        // return the pref, default to false if non exists
        return  mSharedPref.getBoolean(key, false);
    }

    /**
     * Saves a pref
     *
     * @param key The key of the pref to save
     * @param pref The value of the pref to save
     */
    public void setBoolean(String key, boolean pref) {

        // save the pref
        mSharedPref.edit().putBoolean(key, pref).apply();
    }

    /**
     * Retrieves a saved pref
     *
     * @param key The key of the pref to retrieve
     *
     * @return The pref or 0 if not saved
     */
    public long getLong(String key) {

        // return the pref, default to 0 if non exists
        return  mSharedPref.getLong(key, 0);
    }

    /**
     * Saves a pref
     *
     * @param key The key of the pref to save
     * @param pref The value of the pref to save
     */
    public void setLong(String key, long pref) {

        // save the pref
        mSharedPref.edit().putLong(key, pref).apply();
    }
}
