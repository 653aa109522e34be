package puzzle.lorberex.com.puzzle.manager;

import android.content.Context;

import java.util.Random;

import javax.inject.Inject;

import puzzle.lorberex.com.puzzle.ApplicationController;
import puzzle.lorberex.com.puzzle.models.Picture;
import puzzle.lorberex.com.puzzle.models.Puzzle;
import puzzle.lorberex.com.puzzle.models.PuzzlePiece;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

/**
 * Builds side layouts for puzzles. Side values are 0 for a flat border, 1 and -1 for the two
 * interlocking shapes, and 999 for a side not decided yet.
 */
public class PuzzleManager {

    /**
     * Public constant not read by any code in this class.
     */
    public static final int pieceMinSize = 100; 
    
    /**
     * Mandatory dependency that needs to be injected
     */
    @Inject
    protected PuzzleViewmodel mPuzzleViewmodel;

    /**
     * The instance of this class
     */
    private static PuzzleManager mInstance;
    
    /**
     * All the available puzzlpieces
     */
    private PuzzlePiece[] mPieces;
    
    /**
     * The context to use
     */
    private Context mContext;

    /**
     * The application context is stored, so the singleton does not keep an activity alive; that
     * context must be the ApplicationController for injection to work.
     */
    public static PuzzleManager getInstance(Context context){
        if (mInstance == null){
            mInstance = new PuzzleManager(context.getApplicationContext());
        }
        
        return mInstance;
    }

    /**
     * Constructor
     * 
     * @param context The context to use
     */
    private PuzzleManager(Context context){

        // store the context to use
        mContext = context;
        
        // inject the classes whose lifecycle is managed by dagger 
        ((ApplicationController) mContext).inject(this);
        
        // initialize the puzzles
        initPuzzles();
    }

    /**
     * Initialize the different puzzles that can be used.
     */
    private void initPuzzles(){
        
        // init puzzle pieces
        mPieces = new PuzzlePiece[81];

        // gather all the possible puzzle pieces
        for(int left = 0; left < 3; left++){
            // Each side takes 3 values, so 3^4 = 81 combinations fill the table.
            for(int top = 0; top < 3; top++){
                for(int right = 0; right < 3; right++){
                    for(int bottom = 0; bottom < 3; bottom++){
                        // Base-3 index with left as the highest digit: left=2, top=1, right=0,
                        // bottom=2 gives 54 + 9 + 0 + 2 = 65. Loop values 0..2 become sides -1..1.
                        mPieces[(left * 81/3) + (top * 81/9) + (right * 3) + bottom] = new PuzzlePiece(mContext, left-1, top-1, right-1, bottom-1);
                    }
                }
            }
        }
    }

    /**
     * Gets all the possible puzzle pieces
     * 
     * @return all the possible puzzle pieces
     */
    public PuzzlePiece[] getPieces(){
        return mPieces;
    }
    
    /**
     * Generates a puzzle for preDefined dimensions, when this is to be used there should be
     * checked if it will fit on the screensize, after this the pieces should be generated for the
     * dimensions. 
     * 
     * @param pColumns The number of columns of this puzzle
     * @param pRows The number of rows of this puzzle
     * @param pPicture The picture to be used with the puzzle
     * 
     * @return The generated puzzle
     */
    public Puzzle generatePuzzle(int pColumns, int pRows, Picture pPicture){
        
        // The Puzzle constructor takes rows before columns, while this method and the piece
        // generator take columns first.
        return new Puzzle(pRows, pColumns, generatePiecesForPuzzle(pColumns, pRows), pPicture, pColumns * pRows);
    }


    /**
     * Gets all possible values for a puzzle, the squares of 2 up to 31
     * 
     * @return a array containing all possible totals of puzzle pieces of a puzzle
     */
    public int[] getPuzzlePossiblities(){
        // Thirty entries: sizes 2 through 31.
        final int[] possibilities = new int[30];
        
        int size = 2;
        
        // 2x2 is the smallest puzzle supported, upto 31x31
        int index = 0;
        for(int i = 0; i < 30; i++){
           // Left operand is read before the post-increment, so the first entry is 2 * 2 = 4, then
           // 3 * 3 = 9, up to 31 * 31 = 961.
           possibilities[index++] = size * (size++);
        }
        
        return possibilities;
    }

    /**
     * Create the puzzle pieces for the selected dimensions, no sides for the
     * pieces should be conflicting.
     *
     * @param pColums The amount of columns for the puzzle
     * @param pRows The amount of rows for the puzzle
     *
     * @return The created puzzle pieces
     */
    public PuzzlePiece[][] generatePiecesForPuzzle(int pColums, int pRows){

        // Indexed [column][row]; everything below relies on i being the column and j the row.
        final PuzzlePiece[][] puzzlePieces = new PuzzlePiece[pColums][pRows];
        for (int column = 0; column < pColums; column++) {
            for (int row = 0; row < pRows; row++) {
                // Every piece starts fully undecided (999 on all sides) before the border passes
                // overwrite edge pieces.
                puzzlePieces[column][row] = new PuzzlePiece(mContext, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD);
            }
        }

        // set the default for the top side of the puzzle
        for (int i = 0; i < pColums; i++) {
            // With one column the first branch wins, so that piece never gets its right side set
            // to 0 here; setBorder also skips it because of its else-if.
            if (i == 0) {
                // left up corner
                puzzlePieces[i][0] = findPuzzlePieceForSides(PuzzlePiece.FLAT, PuzzlePiece.FLAT /*no top*/ , PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD);
            } else if (i == pColums - 1) {
                // right up corner
                puzzlePieces[i][0] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.FLAT /*no top*/ , PuzzlePiece.FLAT /* no right*/ , PuzzlePiece.WILDCARD);
            } else {
                // top middle pieces
                puzzlePieces[i][0] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.FLAT /*no top*/ , PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD);
            }
        }
        // set the default for the left side of the puzzle
        for (int i = 0; i < pRows; i++) {
            if (i == 0) {
                // left up corner
                puzzlePieces[0][i] = findPuzzlePieceForSides(PuzzlePiece.FLAT, PuzzlePiece.FLAT /* no top*/ , PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD);
            } else if (i == pRows - 1) {
                // left bottom corner
                puzzlePieces[0][i] = findPuzzlePieceForSides(PuzzlePiece.FLAT, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT);
            } else {
                // left middle pieces
                puzzlePieces[0][i] = findPuzzlePieceForSides(PuzzlePiece.FLAT, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD);
            }
        }
        // set the default for the right side of the puzzle
        for (int i = 0; i < pRows; i++) {
            if (i == 0) {
                // right up corner
                puzzlePieces[pColums - 1][i] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.FLAT /*no top*/, PuzzlePiece.FLAT /* no right */, PuzzlePiece.WILDCARD);
            } else if (i == pRows - 1) {
                // right bottom corner
                puzzlePieces[pColums - 1][i] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT, PuzzlePiece.FLAT);
            } else {
                // right middle pieces
                puzzlePieces[pColums - 1][i] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT /* no right */, PuzzlePiece.WILDCARD);
            }
        }

        // set the default for the bottom side of the puzzle
        for (int i = 0; i < pColums; i++) {
            if (i == 0) {
                // left bottom corner piece
                puzzlePieces[i][pRows - 1] = findPuzzlePieceForSides(PuzzlePiece.FLAT, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT);
            } else if(i == pColums - 1){
                // right bottom corner piece
                puzzlePieces[i][pRows - 1] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT, PuzzlePiece.FLAT);
            } else {
                // bottom middle piece
                puzzlePieces[i][pRows - 1] = findPuzzlePieceForSides(PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.WILDCARD, PuzzlePiece.FLAT);
            }
        }

        // Order matters: borders are fixed first, then half the cells in the checkerboard get
        // random sides, and only then can the rest copy the opposite shape from their neighbours.
        setBorder(puzzlePieces);
        randomizeCheckBoard(puzzlePieces);
        randomizePuzzlePieces(puzzlePieces);

        return puzzlePieces;
    }

    /**
     * Sets the mandatory sides of the puzzle to do (walls)
     *
     * @param puzzlePieces The puzzlePieces that contain edge pieces to set
     */
    private void setBorder(PuzzlePiece[][] puzzlePieces) {
        for(int i = 0; i < puzzlePieces.length; i ++) {
            for (int j = 0; j < puzzlePieces[i].length; j++) {
                // The else-if means a grid with one column or one row gets only the left or top
                // border set, not the opposite one.
                if (i == 0){ // set first column on the left as border
                    puzzlePieces[i][j].setLeft(PuzzlePiece.FLAT);
                }else if (i == puzzlePieces.length - 1){ // last column on the right as border
                    puzzlePieces[i][j].setRight(PuzzlePiece.FLAT);
                }

                if (j == 0){ // top row as border
                    puzzlePieces[i][j].setTop(PuzzlePiece.FLAT);
                }else if (j == puzzlePieces[i].length - 1){ // bottom row as border
                    puzzlePieces[i][j].setBottom(PuzzlePiece.FLAT);
                }
            }
        }
    }

    /**
     * Completes the layout of the puzzle by setting the sides that are determined by the neighbours
     */
    private void randomizePuzzlePieces(PuzzlePiece[][] puzzlePieces) {
        findAndSetMandatorySides(puzzlePieces);
    }

    /**
     * Sets all the mandatory pieces of the layout
     */
    private void findAndSetMandatorySides(PuzzlePiece[][] puzzlePieces) {
        // Relies on randomizeCheckBoard having decided every side of alternating cells, so every
        // neighbour looked at here has a value of 1 or -1 for the shared side.
        for (int i = 0; i < puzzlePieces.length; i++){
            for (int j = 0; j < puzzlePieces[i].length; j++){
                PuzzlePiece pPiece = puzzlePieces[i][j];

                // The neighbour's facing side is inverted so the two pieces interlock; a neighbour
                // still at 999 leaves this side undecided.
                if (pPiece.getTop() == PuzzlePiece.WILDCARD){
                    PuzzlePiece topPiece = this.getPieceForIndices(puzzlePieces, i, j - 1);

                    if (topPiece != null){
                        if (topPiece.getBottom() == PuzzlePiece.MALE){
                            pPiece.setTop(PuzzlePiece.FEMALE);
                        }else if (topPiece.getBottom() == PuzzlePiece.FEMALE){
                            pPiece.setTop(PuzzlePiece.MALE);
                        }
                    }
                }

                if (pPiece.getLeft() == PuzzlePiece.WILDCARD){
                    PuzzlePiece leftPiece = this.getPieceForIndices(puzzlePieces, i - 1, j);

                    if (leftPiece != null){
                        if (leftPiece.getRight() == PuzzlePiece.MALE){
                            pPiece.setLeft(PuzzlePiece.FEMALE);
                        }else if (leftPiece.getRight() == PuzzlePiece.FEMALE){
                            pPiece.setLeft(PuzzlePiece.MALE);
                        }
                    }
                }

                if (pPiece.getBottom() == PuzzlePiece.WILDCARD){
                    PuzzlePiece bottomPiece = this.getPieceForIndices(puzzlePieces, i, j + 1);

                    if (bottomPiece != null){
                        if (bottomPiece.getTop() == PuzzlePiece.MALE){
                            pPiece.setBottom(PuzzlePiece.FEMALE);
                        }else if (bottomPiece.getTop() == PuzzlePiece.FEMALE){
                            pPiece.setBottom(PuzzlePiece.MALE);
                        }
                    }
                }

                if (pPiece.getRight() == PuzzlePiece.WILDCARD){
                    // Same rule as the other sides, checked in the opposite order: -1 on the
                    // neighbour gives 1 here.
                    PuzzlePiece rightPieces = this.getPieceForIndices(puzzlePieces, i + 1, j);

                    if (rightPieces != null){
                        if (rightPieces.getLeft() == PuzzlePiece.FEMALE){
                            pPiece.setRight(PuzzlePiece.MALE);
                        }else if (rightPieces.getLeft() == PuzzlePiece.MALE){
                            pPiece.setRight(PuzzlePiece.FEMALE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Randomizes the undetermined sides of the pieces in a checkerboard pattern, the other pieces
     * get their sides from these neighbours.
     *
     * @param puzzlePieces The puzzlePieces to check for
     */
    private void randomizeCheckBoard(PuzzlePiece[][] puzzlePieces) {
        Random random = new Random();

        for (int i = 0; i < puzzlePieces.length; i++){

            // Starting at i % 2 and stepping by 2 picks cells where column plus row is even, so no
            // two chosen cells share a side.
            for (int j = i % 2; j < puzzlePieces[i].length; j += 2){
                PuzzlePiece pPiece = puzzlePieces[i][j];

                if (pPiece.getLeft() == PuzzlePiece.WILDCARD){
                    // Only 999 sides are changed, so the 0 borders set earlier are kept.
                    pPiece.setLeft(random.nextBoolean() ? PuzzlePiece.MALE : PuzzlePiece.FEMALE);
                }

                if (pPiece.getTop() == PuzzlePiece.WILDCARD){
                    pPiece.setTop(random.nextBoolean() ? PuzzlePiece.MALE : PuzzlePiece.FEMALE);
                }

                if (pPiece.getRight() == PuzzlePiece.WILDCARD){
                    pPiece.setRight(random.nextBoolean() ? PuzzlePiece.MALE : PuzzlePiece.FEMALE);
                }

                if (pPiece.getBottom() == PuzzlePiece.WILDCARD){
                    pPiece.setBottom(random.nextBoolean() ?  PuzzlePiece.MALE : PuzzlePiece.FEMALE);
                }
            }

        }
    }

    /**
     * Get the piece for the indices or null if not possible
     *
     * @param indexX The x index to get the piece for
     * @param indexY The y index to get the piece for
     */
    private PuzzlePiece getPieceForIndices(PuzzlePiece[][] puzzlePieces, int indexX, int indexY) {

        // Returns null for any index outside the grid, which callers treat as "no neighbour".
        if(indexX >= 0 && indexX < puzzlePieces.length && indexY >= 0 && indexY < puzzlePieces[indexX].length){
            return puzzlePieces[indexX][indexY];
        }else{
            return null;
        }
    }

    /**
     * Intended to randomize the starting positions of the puzzle, currently does nothing
     */
    private void randomizeStartPositions(Puzzle puzzle){

    }

    /**
     * Find the corresponding puzzle piece for the parameters, there are only few settings possible for
     * each side (mandatory, optional, no side).  So it is possible to group a lot of certain shapes
     *
     * @param left The type of side to set
     * @param top The type of side to set
     * @param right The type of side to set
     * @param bottom The type of side to set
     *
     * @return The requested puzzle piece, matching the parameters
     */
    private PuzzlePiece findPuzzlePieceForSides(short left, short top, short right, short bottom) {
        // Builds a new piece every call; the 81-entry table from initPuzzles is not consulted.
        return new PuzzlePiece(mContext, left, top, right, bottom);
    }
}
