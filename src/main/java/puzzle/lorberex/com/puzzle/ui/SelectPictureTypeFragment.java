/*
 * Builds the start menu of puzzle sources in a grid: quick start, the first stored picture as the
 * entry to the picture list, a daily puzzle and the device photo albums. onCreateView binds the
 * grid, injects the view models and builds the four-entry list, and loadData and loadListener rely
 * on that injection. onResume fetches the daily picture URLs once per fragment instance, and
 * onPause cancels a fetch that is still running. When URLs arrive, the daily entry's image is
 * changed in place. A tap is matched to an entry by object identity and leads to a generated 4x4
 * puzzle, the picture list, the piece-count screen or the system image picker, whose result comes
 * back through onActivityResult.
 */
package puzzle.lorberex.com.puzzle.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorberex.android.core.bindable.BindableViewAdapter;
import com.lorberex.android.core.collections.ArrayQueryable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleTypeView;
import puzzle.lorberex.com.puzzle.utils.RateUtils;
import puzzle.lorberex.com.puzzle.viewmodels.DailyPictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class SelectPictureTypeFragment extends ParentFragment {

    /**
     * Request code for the image picker; onActivityResult only acts on results that carry it.
     */
    private static final int SELECT_PHOTO = 100;
    @Inject
    protected PictureViewmodel mPictureViewmodel;
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;
    @Inject
    protected DailyPictureViewmodel mDailyPictureViewmodel;
    @Inject
    protected AnalyticsManager mAnalyticsManager;
    /**
     * Backs the grid, so a clicked position indexes straight into it; it is rebuilt by loadData on
     * each view creation.
     */
    private ArrayList<Picture> items;
    /**
     * Stays null until a fetch delivers URLs; once set, onResume skips fetching again.
     */
    private List<String> dailyPictureUrls;
    private Disposable dailyDisposable;
    /**
     * Created in onCreate, so the weekday it reports is the one current when the fragment was
     * created, not when a URL is picked.
     */
    private Calendar mCalendar;
    GridView mGrdPictures;
    private BindableViewAdapter<Picture> mAdapter;

    /**
     * The three entries below are kept so the click listener can tell entries apart by reference
     * instead of by position.
     */
    private Picture mDailyPuzzle = null;
    private Picture mAlbumsPicture = null;
    private Picture quickStartPicture = null;

    public static SelectPictureTypeFragment getInstance() {
        return new SelectPictureTypeFragment();
    }

    public SelectPictureTypeFragment() {
        items = new ArrayList<>(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCalendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_picture_type, container, false);
        ButterKnife.inject(this, view);
        ((ApplicationController) getActivity().getApplicationContext()).inject(this);

        ButterKnife.inject(this, view);

        mAnalyticsManager.onCreate(getActivity(), "select_picture_type");

        // loadData has to run before loadListener because the listener compares taps against the
        // entries that loadData creates.
        loadData();
        loadListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only fetches while no URLs are stored, so returning to the screen does not download them
        // again.
        if (dailyPictureUrls != null) {
            return;
        }

        dailyDisposable = mDailyPictureViewmodel
                .fetchDailyPicture()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<List<String>, Throwable>() {
                    @Override
                    public void accept(final List<String> urls, Throwable throwable) throws Exception {
                        // On failure the error is printed and urls arrives as null, so the early
                        // return below leaves the stored URLs unset and the next onResume tries
                        // again.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }

                        if (urls == null) {
                            return;
                        }
                        dailyPictureUrls = urls;
                        refreshData();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing on pause stops a late callback from touching a hidden fragment; if the fetch
        // had not finished, dailyPictureUrls stays null and the fetch repeats on resume.
        if (dailyDisposable != null && !dailyDisposable.isDisposed()) {
            dailyDisposable.dispose();
        }
    }

    private void loadData() {
        mAdapter = new BindableViewAdapter<>(getActivity(), R.layout.puzzle_type_listitem);
        Activity activity = getActivity();

        // The first stored picture stands in for the whole picture list; its name is replaced by
        // the "pictures" label before it is shown.
        Picture picturesType = mPictureViewmodel.getPictures().getItem(0);
        // Clearing first stops entries from piling up when the view is recreated.
        items.clear();

        quickStartPicture = new Picture(getString(R.string.select_picture_type_quick), 0);
        items.add(quickStartPicture);

        // Without an activity or a first picture this entry is left out and the grid shows three
        // entries; taps still work because matching is by reference.
        if (activity != null && picturesType != null) {
            picturesType.setName(activity.getString(R.string.select_picture_type_pictures));
            items.add(picturesType);
        }

        // If the URLs have not arrived yet the daily entry starts with a null Uri, and refreshData
        // fills it in later.
        Uri dailyPicture = null;
        if (dailyPictureUrls != null && dailyPictureUrls.size() > 0) {
            dailyPicture = Uri.parse(getTodaysUrls(dailyPictureUrls));
        }

        mDailyPuzzle = new Picture(activity.getString(R.string.select_picture_type_daily_puzzle), dailyPicture);
        items.add(mDailyPuzzle);

        mAlbumsPicture = new Picture(activity.getString(R.string.select_picture_type_albums), R.drawable.ic_photo_library);
        items.add(mAlbumsPicture);
        // The adapter wraps the same items list the click listener reads, so positions in the grid
        // and in the list stay aligned.
        mAdapter.setCollection(new ArrayQueryable<>(items));
        mGrdPictures.setAdapter(mAdapter);
    }

    private void refreshData() {
        // A fetch can finish before loadData has created the daily entry or after the fragment has
        // left its activity; both cases are ignored.
        if (getActivity() == null || mDailyPuzzle == null) {
            return;
        }
        if (dailyPictureUrls != null && dailyPictureUrls.size() > 0) {
            mDailyPuzzle.setUri(Uri.parse(getTodaysUrls(dailyPictureUrls)));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for an empty list; the callers check the size first, so they never pass one.
     */
    private String getTodaysUrls(List<String> urls) {
        if (urls.size() == 0) {
            return null;
        }

        // Index by weekday; fall back to a random url when the list is shorter
        int i = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (i >= urls.size()) {
            Random random = new Random();
            i = random.nextInt(urls.size());
        }
        return urls.get(i);
    }

    private void loadListener() {
        mGrdPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Identity comparison means a renamed or reordered entry is still routed
                // correctly.
                Picture picture = items.get(i);
                if (picture == mAlbumsPicture) {
                    openAlbums();
                    mAnalyticsManager.sendEvent("type", "button", "albums");
                } else if (picture == mDailyPuzzle) {
                    // Taps on the daily entry are ignored until its view reports the image as
                    // loaded.
                    if (((PuzzleTypeView) view).isLoaded()) {
                        openPuzzleOfTheDay();
                        // Each tap that opens the daily puzzle subscribes the device to the
                        // "daily" messaging topic again.
                        FirebaseMessaging.getInstance().subscribeToTopic("daily");
                        mAnalyticsManager.sendEvent("type", "button", "puzzleOfTheDay");
                    }
                } else if (picture == quickStartPicture) {
                    openRandomPuzzle();
                } else {
                    mAnalyticsManager.sendEvent("type", "button", "pictures");
                    openPictures();
                }
            }
        });
    }

    private void openRandomPuzzle() {
        mAnalyticsManager.sendEvent("type", "button", "random");
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            Random random = new Random(System.currentTimeMillis());
            // getCount must be positive, because nextInt throws IllegalArgumentException for a
            // bound of zero.
            Picture randomPicture = mPictureViewmodel.getPictures().getItem(random.nextInt(mPictureViewmodel.getPictures().getCount()));
            // Quick start always uses a 4 by 4 grid of pieces.
            Puzzle puzzle = PuzzleManager.getInstance(getActivity()).generatePuzzle(4, 4, randomPicture);
            // The puzzle is saved before navigating because only its id is passed to
            // PuzzleFragment.
            mPuzzleViewmodel.savePuzzle(puzzle);

            mainActivity.replaceContent(PuzzleFragment.getInstance(puzzle.getId()), true, true, null, true);
        }
    }

    private void openPictures() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.replaceContent(SelectPictureFragment.getInstance(), true, true);
        }
    }

    private void openPuzzleOfTheDay() {
        // Requires a daily URL to have been applied to the entry; without one the tap does
        // nothing.
        if (mDailyPuzzle != null && mDailyPuzzle.getUri() != null) {
            MainActivity activity = getMainActivity();
            if (activity != null) {
                // The daily picture is added to the stored pictures before the piece-count screen
                // opens with it.
                mPictureViewmodel.addPicture(mDailyPuzzle);
                activity.replaceContent(SelectPieceCountFragment.getInstance(mDailyPuzzle), true, true);
            }
        }
    }

    private void openAlbums() {
        try {
            MainActivity activity = getMainActivity();
            if (activity != null) {
                // Called before leaving for the system picker so the activity can skip its ad for
                // that transition.
                activity.disableAdForNextActivity();
                Intent pickPhoto = new Intent(Intent.ACTION_PICK);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, SELECT_PHOTO);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PHOTO:
                // A cancelled pick returns a result code other than RESULT_OK and is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    onImageUri(imageUri);
                }
                break;
        }
    }

    private void onImageUri(Uri imageUri) {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            // getType gives the MIME type reported by the content provider, or null when it
            // reports none.
            String type = activity.getContentResolver().getType(imageUri);

            // Only a known non-image type is rejected: "video/mp4" shows the error, while a null
            // type is treated as an image.
            if(type != null && !type.contains("image")) {
                Snackbar.make(activity.getRootView(), R.string.select_picture_error_incorrect_format, Snackbar.LENGTH_SHORT).show();
            } else {
                // Picked photos get an empty name and are stored before the piece-count screen
                // opens.
                Picture picture = new Picture("", imageUri);
                mPictureViewmodel.addPicture(picture);

                activity.replaceContent(SelectPieceCountFragment.getInstance(picture), true, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the grid reference set by the view injector, because the view is destroyed
        // while the fragment object may live on.
        ButterKnife.reset(this);
    }

    @Override
    public String getTitle(Activity activity) {
        return activity.getString(R.string.select_picture_type_title);
    }

    private void showRateMeDialog() {
        MainActivity activity = getMainActivity();
        if (activity != null) {
            // Leaves the decision whether to show the rate dialog to RateUtils, based on the
            // puzzle data and analytics it is given.
            RateUtils.checkShowRateMeDialog(activity, mPuzzleViewmodel, mAnalyticsManager);
        }

    }
}
