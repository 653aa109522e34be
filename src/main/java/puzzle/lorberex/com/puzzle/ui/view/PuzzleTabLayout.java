/*
 * A TabLayout that keeps its own list of tab listeners and fans tab events out to all of them.
 * coreTabListener forwards each selected, unselected and reselected event to the matching fire
 * method. Each fire method calls every listed listener in the order added while holding the list's
 * lock. Listeners join the list through addTabSelectedListener or setOnTabSelectedListener, and a
 * listener already present is not added twice.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleTabLayout extends TabLayout {



    /**
     * Listeners in the order added; duplicates are kept out by the equals check in contains.
     */
    private List<BaseOnTabSelectedListener> tabListeners = new ArrayList<BaseOnTabSelectedListener>(3);

    private OnTabSelectedListener coreTabListener;

    public PuzzleTabLayout(Context context) {
        super(context);
        init();
    }

    public PuzzleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PuzzleTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        coreTabListener = new OnTabSelectedListener() {

            @Override
            public void onTabSelected(final Tab tab) {
                fireTabSelected(tab);
            }

            @Override
            public void onTabUnselected(final Tab tab) {
                fireTabUnselected(tab);
            }

            @Override
            public void onTabReselected(final Tab tab) {
                fireTabReselected(tab);
            }
        };
        addOnTabSelectedListener(coreTabListener);
    }

    /**
     * Only records the listener in the list; unlike setOnTabSelectedListener, it does not pass it
     * to TabLayout.
     */
    public void addTabSelectedListener(final OnTabSelectedListener listener) {
        if (!tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
    }

    /**
     * Adds the listener to the list and also hands it to TabLayout, so it can hear events both
     * from TabLayout and from the fire methods.
     */
    @Override
    public void setOnTabSelectedListener(final BaseOnTabSelectedListener listener) {
        if (!tabListeners.contains(listener)) {
            tabListeners.add(listener);
        }
        super.setOnTabSelectedListener(listener);
    }

    private void fireTabSelected(final Tab tab) {
        synchronized (tabListeners) {
            for (BaseOnTabSelectedListener listener : tabListeners) {
                listener.onTabSelected(tab);
            }
        }
    }

    private void fireTabUnselected(final Tab tab) {
        synchronized (tabListeners) {
            for (BaseOnTabSelectedListener listener : tabListeners) {
                listener.onTabUnselected(tab);
            }
        }
    }

    private void fireTabReselected(final Tab tab) {
        synchronized (tabListeners) {
            for (BaseOnTabSelectedListener listener : tabListeners) {
                listener.onTabReselected(tab);
            }
        }
    }

}
