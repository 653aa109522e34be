package puzzle.lorberex.com.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import puzzle.lorberex.com.puzzle.manager.AppPreferences;
import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.manager.PuzzlePieceFactory;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;
import puzzle.lorberex.com.puzzle.ui.view.PuzzleView;
import puzzle.lorberex.com.puzzle.utils.TestUtils;

/**
 * What every screen test needs: the host's part (the Picasso provider Android would create, a
 * fresh process for the app's singletons), the main looper, touches and the analytics log.
 */
public abstract class PuzzleTestBase {

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{AppPreferences.class, PuzzleManager.class, PuzzlePieceFactory.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.lang.reflect.Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestUtils.setIsTesting(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock frame by frame, so animations move on with ShadowChoreographer paused as on a device. */
    static void framesFor(long ms) {
        for (long time = 0; time < ms; time += 20) {
            idleFor(20);
        }
    }

    /** Runs the main looper and the clock until the condition holds, while background threads (Picasso) work. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(10);
        }
        idle();
    }

    static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    static void clickGridItem(AdapterView<?> grid, int position) {
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** A finger put on the view, moved by (dx, dy) and lifted. */
    static void drag(View view, float dx, float dy) {
        float x = view.getX() + 5;
        float y = view.getY() + 5;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** Drags piece [i][j] to where it fits beside piece [0][0], a few pixels off. */
    static void dragIntoPlace(PuzzleView puzzle, int i, int j) {
        PuzzlePieceView[][] pieces = puzzle.getPuzzlePieceViews();
        PuzzlePieceView corner = pieces[0][0];
        PuzzlePieceView piece = pieces[i][j];
        float targetX = corner.getX() + i * corner.getWidthMinusOffset() + 3;
        float targetY = corner.getY() + j * corner.getHeightMinusOffset() - 2;
        drag(piece, targetX - piece.getX(), targetY - piece.getY());
    }

    /** Drags every piece into place beside piece [0][0]. */
    static void solve(PuzzleView puzzle) {
        PuzzlePieceView[][] pieces = puzzle.getPuzzlePieceViews();
        for (int i = 0; i < pieces.length; i++) {
            for (int j = 0; j < pieces[i].length; j++) {
                if (i + j > 0) {
                    dragIntoPlace(puzzle, i, j);
                }
            }
        }
    }

    /** The messages the analytics stand-in has logged. */
    static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
