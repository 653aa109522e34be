/*
 * Drives the four tiles of the picture-type grid from a launched MainActivity: quick start saves
 * and opens a bundled 4×4 puzzle, pictures lists the bundled pictures with scores taken from saved
 * puzzles, daily opens only after its remote picture has loaded, and albums accepts only a picked
 * image. Helpers read texts, search the view tree for a text, and play the gallery's part with a
 * content provider that types uris by extension.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;
import puzzle.lorberex.com.puzzle.ui.PuzzleFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPictureFragment;
import puzzle.lorberex.com.puzzle.ui.SelectPieceCountFragment;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePreviewlistitem;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleTypeView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;

@RunWith(RobolectricTestRunner.class)
public class PictureTypesTest extends PuzzleTestBase {

    /**
     * Grid positions of the four tiles, in the order the grid shows them.
     */
    private static final int QUICK = 0, PICTURES = 1, DAILY = 2, ALBUMS = 3;

    @Test
    public void quickStartOpensASavedFourByFourPuzzleOfABundledPicture() {
        MainActivity activity = launch(MainActivity.class);

        clickGridItem(activity.findViewById(R.id.grd_pictures_types), QUICK);

        PuzzleFragment fragment = (PuzzleFragment) activity.getCurrentFragment();
        // The fragment's puzzleId argument names the saved row, which is read back from the
        // database.
        Puzzle puzzle = new Select().from(Puzzle.class).where("Id = ?", fragment.getArguments().getLong("puzzleId")).executeSingle();
        assertEquals(16, puzzle.getAmountPieces());
        // Bundled picture ids start with an underscore, as _meadow does.
        assertTrue(puzzle.getPictureId().startsWith("_"));
        idle();
        // idle lets the puzzle view build its pieces; the piece view array has length 4 for the
        // 16-piece puzzle.
        assertEquals(4, ((PuzzleView) fragment.getView().findViewById(R.id.puzzle)).getPuzzlePieceViews().length);
    }

    @Test
    public void picturesTileListsBundledPicturesWithScoresAndOpensThePieceCount() throws Exception {
        Puzzle solved = new Puzzle(2, 2, null, new Picture("_meadow", R.drawable._meadow), 4);
        // 65,000 ms is 1 min 5 s, shown below as Best time: 00:01:05, and this one saved,
        // completed puzzle shows as Times solved: 1.
        solved.setElapsedTime(65_000);
        solved.setCompleted(true);
        solved.save();
        MainActivity activity = launch(MainActivity.class);

        clickGridItem(activity.findViewById(R.id.grd_pictures_types), PICTURES);

        GridView grid = activity.findViewById(R.id.grd_pictures);
        assertTrue(activity.getCurrentFragment() instanceof SelectPictureFragment);
        assertEquals(3, grid.getCount());
        // The test waits until all three items are laid out and the first one's loading spinner is
        // gone.
        waitUntil(() -> grid.getChildCount() == 3 && ((PuzzlePreviewlistitem) grid.getChildAt(0)).findViewById(R.id.prg_loading).getVisibility() == View.GONE);
        for (int i = 0; i < grid.getCount(); i++) {
            View item = grid.getChildAt(i);
            // Grid order is not assumed: the meadow row is found by its item's picture id, and the
            // other two show zeros.
            boolean meadow = "_meadow".equals(((PuzzleHighScore) grid.getAdapter().getItem(i)).getPicture().getId());
            assertEquals(meadow ? "Best time: 00:01:05" : "Best time: 00:00:00", text(item, R.id.txt_highscore));
            assertEquals(meadow ? "Times solved: 1" : "Times solved: 0", text(item, R.id.txt_times_solved));
        }

        clickGridItem(grid, 2);
        assertTrue(activity.getCurrentFragment() instanceof SelectPieceCountFragment);
    }

    @Test
    public void dailyTileOpensOnlyOnceItsPictureHasLoaded() throws Exception {
        // The latch holds the https load until it is released, so the daily tile is still unloaded
        // when the first click is tried.
        CountDownLatch served = new CountDownLatch(1);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only https requests come to this handler.
                return "https".equals(data.uri.getScheme());
            }

            @Override
            public Result load(Request request, int networkPolicy) throws java.io.IOException {
                try {
                    served.await();
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
                // Once released, the request gets a blank 40×30 bitmap, reported as coming from
                // the network.
                return new Result(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
        MainActivity activity = launch(MainActivity.class);
        GridView grid = activity.findViewById(R.id.grd_pictures_types);
        waitUntil(() -> grid.getChildCount() == 4);

        clickGridItem(grid, DAILY);
        // Clicking before the picture has loaded opens nothing.
        assertNull(activity.getCurrentFragment());

        served.countDown();
        waitUntil(() -> ((PuzzleTypeView) grid.getChildAt(DAILY)).isLoaded());
        clickGridItem(grid, DAILY);

        assertTrue(activity.getCurrentFragment() instanceof SelectPieceCountFragment);
        // The piece count screen gets the remote picture's address as its pictureId, and the first
        // log under the messaging tag records the daily topic subscription.
        assertEquals("https://assets.example/daily.jpg", activity.getCurrentFragment().getArguments().getString("pictureId"));
        assertEquals("subscribed to topic daily", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }

    @Test
    public void albumsTileOpensAChosenImageAndRejectsOtherTypes() {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes are served for the image uri, so reading the chosen image gets a valid
        // 50×50 PNG.
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://gallery/image.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        MainActivity activity = launch(MainActivity.class);

        Intent pick = pickFromAlbums(activity);
        // A result whose uri the gallery types as text/plain is refused: no screen opens and the
        // format message appears somewhere in the window.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/notes.txt")));
        idle();
        assertNull(activity.getCurrentFragment());
        assertTrue(shows(activity.getWindow().getDecorView(), "Incorrect format: please choose an image"));

        pick = pickFromAlbums(activity);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        // An image result opens the piece count screen with the uri string as pictureId.
        assertTrue(activity.getCurrentFragment() instanceof SelectPieceCountFragment);
        assertEquals(image.toString(), activity.getCurrentFragment().getArguments().getString("pictureId"));
    }

    private static Intent pickFromAlbums(MainActivity activity) {
        clickGridItem(activity.findViewById(R.id.grd_pictures_types), ALBUMS);
        // The started-for-result intent is returned so receiveResult can deliver the answer to the
        // same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shows(View view, String text) {
        // Searches depth-first for a TextView whose whole text equals the given one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The phone's gallery: tells the type of what the user picked. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Any path ending in .png is an image; everything else, such as notes.txt, is plain
            // text.
            return uri.getPath().endsWith(".png") ? "image/png" : "text/plain";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining operations return nothing and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
