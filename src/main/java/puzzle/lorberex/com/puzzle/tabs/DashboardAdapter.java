/*
 * Supplies the dashboard pager with three fixed pages: puzzle selection, store and about. The
 * three fragments are created once in the constructor, and getItem returns those same instances
 * every time. Each tab title is resolved per position and wrapped in a SpannableStringBuilder that
 * sets the Roboto Medium typeface and white text. getCount must stay in step with the cases
 * handled in getItem and getPageTitle.
 */
package puzzle.lorberex.com.puzzle.tabs;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorberex.android.core.ui.SpannableStringBuilder;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.about.AboutFragment;
import puzzle.lorberex.com.puzzle.store.StoreFragment;
import puzzle.lorberex.com.puzzle.ui.ParentFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment;

public class DashboardAdapter extends FragmentStatePagerAdapter{

    private Activity act;
    private ParentFragment mPuzzleFragment;
    private StoreFragment mStoreFragment;
    private AboutFragment mAboutFragment;

    public DashboardAdapter(FragmentManager fm, Activity act) {
        super(fm);
        this.act = act;
        mPuzzleFragment = new SelectPictureTypeFragment();
        mStoreFragment = new StoreFragment();
        mAboutFragment = new AboutFragment();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0: return mPuzzleFragment;
            case 1: return mStoreFragment;
            case 2: return mAboutFragment;
            // The pager asks only for positions below getCount, so this branch is not reached
            // while getCount is 3.
            default: return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An unmatched position leaves the title empty, and it is still styled and returned.
        String title = "";
        switch (position){
            case 0:
                // Only the puzzle tab takes its title from its fragment; the other two read string
                // resources.
                title = this.mPuzzleFragment.getTitle(act);
                break;
            case 1:
                title = act.getString(R.string.store_fragment_title);
                break;
            case 2:
                title = act.getString(R.string.about_fragment_title);
                break;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(act, title);
        spannable.setTypeface(R.string.font_roboto_medium);
        spannable.setColor(act.getResources().getColor(android.R.color.white));
        return spannable.build();
    }

    @Override
    public int getCount() {
        // This must equal the number of cases in getItem, or the pager would receive null
        // fragments.
        return 3;
    }
}
