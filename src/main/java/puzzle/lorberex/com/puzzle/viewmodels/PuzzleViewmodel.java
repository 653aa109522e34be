/*
 * Saves and queries Puzzle rows through ActiveAndroid Select queries. It uses the shared
 * PictureViewmodel both to attach Picture objects to loaded puzzles and to list the pictures that
 * need high scores. getHighscoresForPictures builds one entry per picture by calling
 * getHighScorePuzzleForPicture and, when a row is found, getSolvedPuzzleCount.
 */
package puzzle.lorberex.com.puzzle.viewmodels;

import android.content.Context;

import com.activeandroid.query.Select;
import com.lorberex.android.core.collections.ArrayQueryable;
import com.lorberex.android.core.collections.IQueryable;
import com.lorberex.android.core.viewmodels.BaseViewmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.models.PuzzleHighScore;

public class PuzzleViewmodel extends BaseViewmodel {

	private Context mContext;

	private PictureViewmodel mPictureViewmodel;

	public PuzzleViewmodel(Context context, PictureViewmodel pictureViewModel) {
		this.mContext = context;
		this.mPictureViewmodel = pictureViewModel;
	}

	public long savePuzzle(Puzzle puzzle) {

		long id = 0;

		try {
			// save returns the row id; any exception leaves id at 0, which callers receive as the
			// failure value.
			id = puzzle.save();
		} catch (Exception e) {
			//swallow any db exceptions
		}
		
		return id;
	}

	public Puzzle findPuzzleForId(long id) {

		// executeSingle returns null when no row has this Id, and in that case no picture lookup
		// happens.
		Puzzle puzzle = new Select().from(Puzzle.class).where("Id = ?", id)
				.executeSingle();

		if (puzzle != null) {
			Picture pic = mPictureViewmodel.findPictureById(puzzle
					.getPictureId());
			// The attached picture can be null when the stored picture id is not in the picture
			// list.
			puzzle.setPicture(pic);
		}
		return puzzle;
	}

	public Puzzle getHighScorePuzzleForPicture(Picture picture) {

		Puzzle result = null;

		try {
			// Sorting by ascending elapsedTime and taking one row selects the fastest puzzle for
			// this picture. It returns null when no row exists or when anything throws, including
			// a null picture.
			result = new Select().from(Puzzle.class)
					.where("pictureid = ?", picture.getId())
					.orderBy("elapsedTime ASC").executeSingle();
		} catch (Exception e) {
			// on any exception catch it and return null
		}

		return result;
	}

	public IQueryable<PuzzleHighScore> getHighscoresForPictures() {

		IQueryable<Picture> pictures = mPictureViewmodel.getPictures();

		// The capacity is preset to the picture count, which is the largest size the result can
		// reach.
		ArrayList<PuzzleHighScore> highscores = new ArrayList<PuzzleHighScore>(pictures.getCount());
		
		PuzzleHighScore highscore = null;

		for (int i = 0, max = pictures.getCount(); i < max; i++) {

		Puzzle puzzle = getHighScorePuzzleForPicture(pictures.getItem(i));

			if (puzzle != null) {

				highscore = new PuzzleHighScore(pictures.getItem(i),
						puzzle.getPoints(), getSolvedPuzzleCount(pictures.getItem(i)), 
						puzzle.getElapsedTime());
			} else {
				// Pictures that have never been played get zero points, zero solved puzzles and
				// zero time.
				highscore = new PuzzleHighScore(pictures.getItem(i), 0, 0, 0L);

			}
			// Entries whose drawable resource id is 0 are dropped, so the result can be shorter
			// than the picture list.
			if (highscore.getPicture().getDrawableResourceId() == 0) {
				//skip pictures without a drawable
				
			} else {

				highscores.add(highscore);
			}
		}

		return new ArrayQueryable<PuzzleHighScore>(highscores);

	}

	public int getStarTotal() {

		int stars = 0;

		// Loads every Puzzle row into memory and sums their stars; an empty table gives 0.
		List<Puzzle> allPuzzles = new Select().from(Puzzle.class).execute();

		Iterator<Puzzle> it = allPuzzles.iterator();

		while (it.hasNext()) {
			Puzzle puzzle = it.next();
			stars += puzzle.getStars();
		}

		return stars;

	}

	public int getAmountOfPuzzleHighScores() {

		// Counts all Puzzle rows across every picture, not one per picture.
		int result = new Select().from(Puzzle.class).count();

		return result;

	}
	
    private int getSolvedPuzzleCount(Picture picture) {
    	
    	// Only rows for this picture that have completed set to true are counted.
    	int result = new Select().from(Puzzle.class)
                .where("pictureid =? AND completed =?", picture.getId(), true)
                .count();

        return result;
    }

}
