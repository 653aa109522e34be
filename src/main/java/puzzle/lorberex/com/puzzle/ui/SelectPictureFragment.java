/*
 * Shows a grid of the available pictures with their high scores, where tapping a picture either
 * opens the piece-count screen or, when the picture is still locked, shows how many stars are
 * missing. onCreateView inflates the layout, binds the grid, injects the view models and
 * analytics, fills the adapter and then attaches the click listener. Each tap is looked up in the
 * adapter by position. A picture counts as locked only while it has zero points and the player's
 * star total is below its starsRequired value.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.lorberex.android.core.bindable.BindableViewAdapter;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPictureFragment extends ParentFragment {
    /**
     * Set by the generated view injector in onCreateView and set back to null in onDestroyView.
     */
    GridView mGrdPictures;
    @Inject
    protected PictureViewmodel mPictureViewmodel;
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    @Inject
    protected AnalyticsManager mAnalyticsManager;

    /**
     * Created once per fragment instance and attached again to each new grid.
     */
    private BindableViewAdapter<PuzzleHighScore> mAdapter;

    public static SelectPictureFragment getInstance() {
        return new SelectPictureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_picture, container, false);
        ButterKnife.inject(this, view);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);

        // Must come after injection, because it reads mPuzzleViewmodel and the bound grid.
        refreshData();
        ButterKnife.inject(this, view);
        loadListener();

        // Reports the screen under the name "select_picture".
        mAnalyticsManager.onCreate(getActivity(), "select_picture");
        return view;
    }

    private void refreshData() {
        // The adapter outlives the view, so when the view is recreated the same adapter is reused
        // and only its data is replaced.
        if (mAdapter == null) {
            mAdapter = new BindableViewAdapter<>(getActivity(), R.layout.puzzle_preview_listitem);
        }

        mGrdPictures.setAdapter(mAdapter);
        // Reloads the high scores on every view creation, so changes made on other screens show up
        // when the user returns.
        mAdapter.setCollection(mPuzzleViewmodel.getHighscoresForPictures());
        mAdapter.notifyDataSetChanged();
    }

    private void loadListener() {
        mGrdPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onPuzzleClicked(i);
            }
        });
    }

    /**
     * Example: a picture with 0 points and starsRequired 10, with a star total of 7, fails the
     * check and the snackbar text has "{0}" replaced by 3.
     */
    private void onPuzzleClicked(int i) {
        PuzzleHighScore puzzleHighScore = mAdapter.getItem(i);
        MainActivity activity = getMainActivity();
        // Taps that arrive after the fragment has left its MainActivity are ignored.
        if (activity != null) {
            int starTotal = mPuzzleViewmodel.getStarTotal();
            // A picture that already has points skips the star check and always opens.
            if (mAdapter.getItem(i).getPoints() == 0) {
                if (starTotal < puzzleHighScore.starsRequired()) {
                    String message = activity.getString(R.string.select_picture_stars_required)
                            .replace("{0}", String.valueOf(puzzleHighScore.starsRequired() - starTotal));
                    Snackbar.make(activity.getRootView(), message, Snackbar.LENGTH_LONG).show();
                    mAnalyticsManager.sendEvent("picture", "btn", "not enough stars");
                } else {
                    // Same navigation as the branch for scored pictures: the chosen picture goes
                    // on to the piece-count screen.
                    activity.replaceContent(SelectPieceCountFragment.getInstance(mAdapter.getItem(i).getPicture()), true, false, null, true);
                }
            } else {
                activity.replaceContent(SelectPieceCountFragment.getInstance(mAdapter.getItem(i).getPicture()), true, false, null, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public String getTitle(Activity activity) {
        // The title comes from a string resource, so it follows the device language.
        return activity.getString(R.string.select_picture_title);
    }
}
