/*
 * The manager builds 5-column by 4-row grids of piece shapes twenty times, and each grid is
 * checked for two things. A side is FLAT exactly when it lies on the border. Each inner side is +1
 * or -1, and the neighbour's facing side has the opposite sign. Repeating the build makes it less
 * likely that a layout passes by chance.
 */
package puzzle.lorberex.com.puzzle;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import puzzle.lorberex.com.puzzle.manager.PuzzleManager;
import puzzle.lorberex.com.puzzle.models.PuzzlePiece;

@RunWith(RobolectricTestRunner.class)
public class PieceShapesTest extends PuzzleTestBase {

    @Test
    public void edgesAreFlatAndNeighboursInterlock() {
        PuzzleManager manager = PuzzleManager.getInstance(RuntimeEnvironment.getApplication());
        for (int attempt = 0; attempt < 20; attempt++) {
            // The first index is the column (5 of them) and the second is the row (4 of them).
            PuzzlePiece[][] pieces = manager.generatePiecesForPuzzle(5, 4);
            assertEquals(5, pieces.length);
            for (int column = 0; column < 5; column++) {
                assertEquals(4, pieces[column].length);
                for (int row = 0; row < 4; row++) {
                    PuzzlePiece piece = pieces[column][row];
                    // Comparing the two booleans checks both ways: a border side must be FLAT, and
                    // a FLAT side must be on the border.
                    assertEquals(column == 0, piece.getLeft() == PuzzlePiece.FLAT);
                    assertEquals(row == 0, piece.getTop() == PuzzlePiece.FLAT);
                    assertEquals(column == 4, piece.getRight() == PuzzlePiece.FLAT);
                    assertEquals(row == 3, piece.getBottom() == PuzzlePiece.FLAT);
                    if (column < 4) {
                        assertEquals(1, Math.abs(piece.getRight()));
                        // For example, a right side of +1 needs the next column's left side to be
                        // -1 in the same row.
                        assertEquals(-piece.getRight(), pieces[column + 1][row].getLeft());
                    }
                    if (row < 3) {
                        assertEquals(1, Math.abs(piece.getBottom()));
                        assertEquals(-piece.getBottom(), pieces[column][row + 1].getTop());
                    }
                }
            }
        }
    }
}
