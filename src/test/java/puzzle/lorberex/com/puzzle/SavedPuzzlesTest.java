/*
 * Exercises the two view models directly, without an activity. Saving returns the row id, and
 * saving the same object again updates that row. Lookup by id gives back the puzzle with the very
 * Picture instance from the picture list. Each picture's high score comes from its fastest
 * completed puzzle, and star totals and puzzle counts are also checked. A save that fails returns
 * 0.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.lorberex.android.core.collections.IQueryable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;
import puzzle.lorberex.com.puzzle.viewmodels.PictureViewmodel;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

@RunWith(RobolectricTestRunner.class)
public class SavedPuzzlesTest {

    private PictureViewmodel pictures;
    private PuzzleViewmodel puzzles;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        pictures = new PictureViewmodel(context);
        // The puzzle view model takes this picture view model, which is why found puzzles hold the
        // same Picture objects.
        puzzles = new PuzzleViewmodel(context, pictures);
    }

    private Puzzle save(Picture picture, long elapsed, int points, int stars, boolean completed) {
        // A 3x3, 9-piece puzzle with null as its third argument. Only time, points, stars and
        // completion differ between saves.
        Puzzle puzzle = new Puzzle(3, 3, null, picture, 9);
        puzzle.setElapsedTime(elapsed);
        puzzle.setPoints(points);
        puzzle.setStars(stars);
        puzzle.setCompleted(completed);
        puzzles.savePuzzle(puzzle);
        return puzzle;
    }

    @Test
    public void aPuzzleIsSavedThenScoredInTheSameRowAndFoundWithItsPicture() {
        Picture picture = pictures.getPictures().getItem(1);
        Puzzle puzzle = new Puzzle(3, 3, null, picture, 9);
        // The first save inserts the row, so the returned id is positive.
        long id = puzzles.savePuzzle(puzzle);
        assertTrue(id > 0);

        puzzle.setElapsedTime(12000);
        puzzle.setStars(2);
        puzzle.setCompleted(true);
        // The second save of the same object returns the same id, and only one row is counted.
        assertEquals(id, puzzles.savePuzzle(puzzle));
        assertEquals(1, puzzles.getAmountOfPuzzleHighScores());

        Puzzle found = puzzles.findPuzzleForId(id);
        assertSame(picture, found.getPicture());
        assertEquals(12000, found.getElapsedTime());
        assertTrue(found.isCompleted());
        // No row exists under the next id, so lookup gives null.
        assertNull(puzzles.findPuzzleForId(id + 1));
    }

    @Test
    public void theFastestPuzzleIsAPicturesHighScoreAndOnlyCompletedOnesCount() {
        IQueryable<Picture> all = pictures.getPictures();
        Picture first = all.getItem(0);
        // The first picture gets three puzzles, two of them completed. The fastest completed one,
        // 30000 ms with 51 points, is its high score, and its solve count is 2 because the
        // unfinished one isn't counted.
        save(first, 50000, 31, 2, true);
        save(first, 30000, 51, 3, true);
        save(first, 90000, 0, 0, false);
        save(all.getItem(1), 40000, 41, 2, true);

        IQueryable<PuzzleHighScore> highscores = puzzles.getHighscoresForPictures();
        // There is one high score per picture, including pictures never solved. Item 2 shows such
        // a one, with 0 solves and 0 ms.
        assertEquals(all.getCount(), highscores.getCount());
        PuzzleHighScore best = highscores.getItem(0);
        assertSame(first, best.getPicture());
        assertEquals(30000, best.getElapsedMs());
        assertEquals(51, best.getPoints());
        assertEquals(2, best.getTimesSolved());
        assertEquals(1, highscores.getItem(1).getTimesSolved());
        assertEquals(0, highscores.getItem(2).getTimesSolved());
        assertEquals(0, highscores.getItem(2).getElapsedMs());

        // Stars add up to 2 + 3 + 0 + 2 = 7. The count of 4 takes in every saved puzzle here, the
        // unfinished one included.
        assertEquals(7, puzzles.getStarTotal());
        assertEquals(4, puzzles.getAmountOfPuzzleHighScores());
    }

    @Test
    public void aFailedSaveReturnsZero() {
        Puzzle puzzle = save(pictures.getPictures().getItem(0), 1000, 8, 3, true);
        // With the table dropped, the insert fails and savePuzzle returns 0 instead of throwing.
        ActiveAndroid.getDatabase(Puzzle.class).execSQL("DROP TABLE Puzzle");
        assertEquals(0, puzzles.savePuzzle(new Puzzle(3, 3, null, puzzle.getPicture(), 9)));
    }
}
