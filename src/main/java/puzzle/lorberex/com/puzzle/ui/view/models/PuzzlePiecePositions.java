/*
 * Serializable grid of puzzle piece positions, each holding a relative x, a relative y and a
 * locked flag.
 */
package puzzle.lorberex.com.puzzle.ui.view.models;

import java.io.Serializable;

/**
 * stores data of the puzzle piece positions.
 */
public class PuzzlePiecePositions implements Serializable {

	private PuzzlePiecePosition[][] positions;


	/**
	 * Keeps the array reference as given, and getPositions returns that same array, so changes
	 * made through either side are shared.
	 */
	public PuzzlePiecePositions(final PuzzlePiecePosition[][] positions) {
		this.positions = positions;
	}


	public PuzzlePiecePosition[][] getPositions() {
		return positions;
	}

	public static class PuzzlePiecePosition implements Serializable {

		private float relativeX;
		private float relativeY;
		private boolean locked;


		public PuzzlePiecePosition(final float relativeX, final float relativeY, final boolean locked) {
			this.relativeX = relativeX;
			this.relativeY = relativeY;
			this.locked = locked;
		}


		public float getRelativeX() {
			return relativeX;
		}


		public float getRelativeY() {
			return relativeY;
		}


		public boolean isLocked() {
			return locked;
		}
	}
}
