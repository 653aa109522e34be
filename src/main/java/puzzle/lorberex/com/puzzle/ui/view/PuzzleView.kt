/*
 * Lays out and runs an interactive jigsaw board inside a FrameLayout. Binding a Puzzle waits until
 * the view has a measured size. It then sizes square pieces by repeating a scale calculation until
 * the scale settles, centres the grid through stored padding, computes one anchor point per cell,
 * creates a PuzzlePieceView per piece and slices the picture into their backgrounds. One touch
 * listener, shared by all pieces, drags whole groups of joined pieces. On release every pair of
 * groups is tested for close-enough edges, and joined groups are snapped into alignment. The
 * puzzle counts as complete when solvedPieces holds a single group, and ready and complete events
 * go to optional listeners.
 */
package puzzle.lorberex.com.puzzle.ui.view

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.lorberex.android.core.bindable.IBindableView
import com.lorberex.android.core.debugging.LogcatHelper

import java.util.Random

import javax.inject.Inject

import puzzle.lorberex.com.puzzle.ApplicationController
import puzzle.lorberex.com.puzzle.R
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager
import puzzle.lorberex.com.puzzle.manager.PuzzleManager
import puzzle.lorberex.com.puzzle.manager.PuzzlePieceFactory
import puzzle.lorberex.com.puzzle.models.Puzzle
import puzzle.lorberex.com.puzzle.models.PuzzlePiece
import puzzle.lorberex.com.puzzle.ui.view.puzzle.graph.PuzzleGraph
import puzzle.lorberex.com.puzzle.ui.view.puzzle.graph.PuzzleNode

/**
 * Layout padding is captured on inflation and moved into fields, so the padding getters are
 * overridden and all sizing math reads the stored values.
 */
class PuzzleView : FrameLayout, IBindableView<Puzzle> {

    @Inject
    lateinit var mAnalyticsManager: AnalyticsManager


    /**
     * Holds the last scale returned by PuzzlePiece.getScale; -1 is the value before any sizing
     * pass, and the sizing loop compares each new scale against it.
     */
    private var mCurrentScale: Float = -1.0f

    private var mCurrentPuzzle: Puzzle? = null

    /**
     * Piece views are indexed the same way as puzzle.pieces ([i][j]); the array is null until the
     * first load.
     */
    var puzzlePieceViews: Array<Array<PuzzlePieceView>>? = null
        private set
    private var mDebugPaint: Paint? = null
    private var mPuzzleHintPaint: Paint? = null
    /**
     * When true, onDraw outlines each piece's path at its home anchor as a hint.
     */
    var showPath: Boolean = false
    private var mPieceTranslateInterpolator: DecelerateInterpolator? = null
    /**
     * Side length of a square piece in pixels, set by the sizing loop; it stays 0 until a load,
     * and randomizePuzzles treats 0 as not ready.
     */
    private var mPuzzlePieceSize: Float = 0f
    private var mHandler: Handler? = null
    /**
     * Centre of each piece's home cell, indexed like puzzlePieceViews; it is used for initial
     * placement, bitmap slicing and the hint outlines.
     */
    private var mAnchorPoints: Array<Array<PointF>>? = null
    private var mClickSoundIndex: Int = 0
    private var mSoundPool: SoundPool? = null

    private var mPuzzleCompleteListener: PuzzleCompleteListener? = null
    private var mPuzzleReadyListener: PuzzleReadyListener? = null
    /**
     * Groups of pieces joined so far. The list starts with one single-piece graph per piece and
     * shrinks as groups merge; a size of one means the puzzle is finished.
     */
    private var solvedPieces: ArrayList<PuzzleGraph>? = null
    /**
     * Graph of all pieces with their grid neighbours, built from the views; randomizePuzzles
     * copies its nodes to rebuild solvedPieces.
     */
    private var originalPuzzleGraph: PuzzleGraph? = null

    /**
     * Largest gap between matching snap points at which two groups still join; it is 0 until a
     * picture has been loaded.
     */
    private var DISTANCE_SNAP_ANCHOR: Float = 0f

    /**
     * Layout padding plus the centring slack added by adjustPadding; the padding getters return
     * these because the real padding is zeroed.
     */
    private var mPaddingLeft: Int = 0
    private var mPaddingtop: Int = 0
    private var mPaddingBottom: Int = 0
    private var mPaddingRight: Int = 0


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()

    }

    private fun init() {
        // Edit-mode previews skip injection, paints and sound loading, which need the running
        // ApplicationController.
        if (!this.isInEditMode) {
            val application = context.applicationContext as ApplicationController
            application.inject(this)

            // Lets children draw outside their own bounds and over the padding area.
            clipChildren = false
            clipToPadding = false
            mHandler = Handler()
            mPieceTranslateInterpolator = DecelerateInterpolator()

            mDebugPaint = Paint()
            mDebugPaint!!.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.puzzle_black_line_stroke_width).toFloat()
            mDebugPaint!!.color = Color.RED
            mDebugPaint!!.style = Paint.Style.FILL_AND_STROKE

            mPuzzleHintPaint = Paint()
            mPuzzleHintPaint!!.strokeWidth = 3f
            mPuzzleHintPaint!!.color = context.resources.getColor(R.color.puzzle_hint)
            mPuzzleHintPaint!!.style = Paint.Style.STROKE
            mPuzzleHintPaint!!.isAntiAlias = true
            mPuzzleHintPaint!!.strokeJoin = Paint.Join.ROUND
            mPuzzleHintPaint!!.strokeCap = Paint.Cap.ROUND

            loadSounds()
            // A ViewGroup's onDraw runs only with this flag cleared, and the hint outlines rely on
            // it.
            setWillNotDraw(false)
        }
    }

    private fun loadSounds() {
        // Load the click sound file
        mSoundPool = SoundPool(4, AudioManager.STREAM_MUSIC, 0)
        // The pool allows four simultaneous streams. load returns the sample id that
        // playClickSound passes to play; loading is asynchronous, so a click requested before it
        // finishes may be silent.
        mClickSoundIndex = mSoundPool!!.load(context.applicationContext, R.raw.click, 1)
    }

    /**
     * Moves the XML padding into fields and zeroes the real padding, so layout math reads the
     * overridden getters instead. A view built in code never reaches this method, so its padding
     * getters return 0 and its first size measure is armed by bind.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mPaddingLeft = super.getPaddingLeft()
        mPaddingtop = super.getPaddingTop()
        mPaddingBottom = super.getPaddingBottom()
        mPaddingRight = super.getPaddingRight()


        setPadding(0, 0, 0, 0)
        if (!this.isInEditMode) {
            registerSizeMeasure()
        }
    }

    /**
     * Replaces the puzzle and rebuilds all pieces now, or after the next pre-draw if the view is
     * not yet measured.
     */
    override fun bind(model: Puzzle) {
        mCurrentPuzzle = model
        refreshPuzzlePieces()
    }

    private fun registerSizeMeasure() {
        // One-shot listener: it removes itself before acting, so it runs for a single frame, and
        // returning true lets that frame draw.
        viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        if (mCurrentPuzzle != null) {
                            onViewSizeMeasured()
                        }
                        return true
                    }
                }
        )
    }

    private fun onViewSizeMeasured() {
        if (mCurrentPuzzle != null) {
            refreshPuzzlePieces()
        }
    }

    /**
     * Rescales the tab, flat-edge and spacing sizes from the base values at scale 1; for example,
     * scale 0.5 turns MALE_SIZE 20 into 10 and OFFSET_SIZE -20 into -10.
     */
    private fun adjustScale(scale: Float) {
        MALE_SIZE = MALE_SIZE_FINAL * scale
        FEMALE_SIZE = FEMALE_SIZE_FINAL * scale
        FLAT_SIZE = FLAT_SIZE_FINAL * scale
        OFFSET_SIZE = OFFSET_SIZE_FINAL * scale
    }

    /**
     * With a measured size, drops the old children, rebuilds and notifies the ready listener.
     * Otherwise it defers to the next pre-draw, which calls back here through onViewSizeMeasured.
     */
    fun refreshPuzzlePieces() {

        if (measuredHeight > 0 && measuredWidth > 0) {
            removeAllViews()
            loadPuzzlePieces()
            firePuzzleReady()
        } else {
            registerSizeMeasure()
        }
    }

    /**
     * Function that creates PuzzlePieceViews for each PuzzlePiece and placed them correctly to fit the screen.
     * It also loads listeners to handle touch events on the pieces.
     */
    private fun loadPuzzlePieces() {

        mCurrentPuzzle?.let { puzzle ->
            if(puzzle.pieces == null) {
                val puzzleManager = PuzzleManager.getInstance(context)
                puzzle.pieces = puzzleManager.generatePiecesForPuzzle(puzzle.column_count, puzzle.row_count)
            }
            solvedPieces = ArrayList(puzzle.pieces?.size ?: 10)


            // Expects a non-empty, rectangular pieces grid; pieces[0] throws on an empty one.
            val rows = puzzle.pieces!!.size
            val columns = puzzle.pieces!![0].size

            // Placeholder views fill the array, and each one is replaced in the placement loop
            // below.
            val puzzleViews: Array<Array<PuzzlePieceView>> =
                    Array(rows) { Array(columns) { PuzzlePieceView(context) } }
            puzzlePieceViews = puzzleViews

            // Loop to adjust Scale
            for (x in 0..49) {
                // Each pass sizes a square piece to fit the tighter axis after removing per-cell
                // spacing, maps that size to a scale and rescales the spacing. The loop stops once
                // the scale repeats, or after 50 passes. OFFSET_SIZE is negative at a positive
                // scale, so subtracting it adds room: height 1000, no padding, 4 cells and OFFSET
                // -20 give (1000 + 160) / 4 = 290.
                mPuzzlePieceSize = Math.min((measuredHeight.toFloat() - paddingTop - paddingBottom - OFFSET_SIZE * 2.0f * columns) / columns,
                        (measuredWidth.toFloat() - paddingLeft - paddingRight - OFFSET_SIZE * 2.0f * rows) / rows)
                val scale = PuzzlePiece.getScale(mPuzzlePieceSize, context)
                if (mCurrentScale == scale) {
                    break
                } else {
                    mCurrentScale = scale
                    adjustScale(scale)
                }
            }

            // padding
            adjustPadding()

            // Generate the anchor point of each puzzle piece
            generateAnchorPoints(rows, columns)

            // Use the anchor points on the screen to put the puzzle views on the screen
            for (i in 0..puzzle.column_count - 1) {
                for (j in 0..puzzle.row_count - 1) {
                    /* Puzzle piece path */
                    val puzzlePiece = puzzle.pieces!![i][j]
                    // Pieces are square, so both sides use the same size.
                    puzzlePiece.setSize(mPuzzlePieceSize, mPuzzlePieceSize)

                    // A fresh view replaces the placeholder at the same index.
                    val tempPuzzlePieceView = PuzzlePieceView(context)
                    puzzlePieceViews!![i][j] = tempPuzzlePieceView
                    // To coordinate our puzzle piece views with the anchor points we need to set the puzzle piece view's x,y coordinates
                    // to be the anchor point on the screen
                    val cirleCenterPointOnScreen = mAnchorPoints!![i][j]
                    // Centres the view on its anchor: an anchor x of 400 with size 200 puts the
                    // view's x at 300.
                    tempPuzzlePieceView.x = cirleCenterPointOnScreen.x - mPuzzlePieceSize / 2f
                    tempPuzzlePieceView.y = cirleCenterPointOnScreen.y - mPuzzlePieceSize / 2f

                    tempPuzzlePieceView.bind(puzzlePiece)
                    // Each piece starts as its own graph in solvedPieces, holding its grid
                    // indices, a centre point and its view.
                    solvedPieces?.add(PuzzleGraph.fromPuzzlePiece(i, j,
                            PointF(tempPuzzlePieceView.left + mPuzzlePieceSize / 2f, tempPuzzlePieceView.top + mPuzzlePieceSize / 2f),
                            tempPuzzlePieceView))
                }
            }

            // Overall board size handed to the slicer. A non-positive value is clamped to 1 and
            // reported as an error event, so the bitmap call still gets a positive size.
            val width: Float = mPuzzlePieceSize * rows + (OFFSET_SIZE * 2.0f * rows)
            val height: Float = mPuzzlePieceSize * columns + (OFFSET_SIZE * 2.0f * columns)
            var bitmapWidth = width
            var bitmapHeight = height
            if (bitmapHeight <= 0) {
                bitmapHeight = 1.0f
                mAnalyticsManager.sendEvent("Error", "slice_puzzle_pieces_height", height.toInt())
            }
            if (bitmapWidth <= 0) {
                bitmapWidth = 1.0f
                mAnalyticsManager.sendEvent("Error", "slice_puzzle_pieces_width", width.toInt())
            }

            // Built from the views after they are placed, so the graph's nodes refer to the final
            // views.
            originalPuzzleGraph = PuzzleGraph.fromPuzzlePieces(puzzlePieceViews!!)

            // Views are attached, textured and made touchable only when the puzzle has a picture.
            puzzle.picture?.let {
                /* Asign bitmaps after all the piece are loaded on the screen */
                val piecesFactory = PuzzlePieceFactory.getInstance(context.applicationContext)
                // The factory gets the same anchors, sizes, spacing and padding used for layout
                // and returns one bitmap per piece, indexed like the views.
                val puzzleBitmaps = piecesFactory.getPuzzleBitmaps(context, puzzle.pieces!!, mAnchorPoints!!,
                        it.getDrawable(context), bitmapHeight, bitmapWidth, mPuzzlePieceSize, mPuzzlePieceSize, OFFSET_SIZE, paddingLeft, paddingTop)
                LogcatHelper.getInstance().d(TAG, "bitmap puzzle width: " + measuredWidth)
                for (x in puzzlePieceViews!!.indices) {
                    for (y in puzzlePieceViews!![x].indices) {
                        puzzlePieceViews!![x][y].setBackgroundDrawable(BitmapDrawable(puzzleBitmaps[x][y]))
                        addView(puzzlePieceViews!![x][y])
                    }
                }
                // The snap threshold grows with piece size but never drops below 20: size 240
                // gives 30, and size 120 gives 20.
                DISTANCE_SNAP_ANCHOR = Math.max(DISTANCE_SNAP_ANCHOR_FINAL, mPuzzlePieceSize / 8)
                LogcatHelper.getInstance().d(TAG, "Distance snap is: " + DISTANCE_SNAP_ANCHOR)

                loadListeners()
                invalidate()
            }
        }
    }

    /**
     * Adds half of the unused width and height to each side's padding to centre the grid. Example:
     * width 1080, no padding, 4 columns of 250 with OFFSET -20 need 1000 - 160 = 840, leaving 240,
     * so 120 goes to the left and 120 to the right. The fields are added to rather than set, and
     * the getters read them back.
     */
    private fun adjustPadding() {
        if (mCurrentPuzzle != null) {
            val width = mPuzzlePieceSize * mCurrentPuzzle!!.column_count + OFFSET_SIZE * 2.0f * mCurrentPuzzle!!.column_count
            val height = mPuzzlePieceSize * mCurrentPuzzle!!.row_count + OFFSET_SIZE * 2.0f * mCurrentPuzzle!!.row_count
            val deltaWidth = measuredWidth - paddingLeft - paddingRight - width
            val deltaHeight = measuredHeight - paddingTop - paddingBottom - height
            mPaddingLeft += (deltaWidth / 2.0f).toInt()
            mPaddingRight += (deltaWidth / 2.0f).toInt()
            mPaddingtop += (deltaHeight / 2.0f).toInt()
            mPaddingBottom += (deltaHeight / 2.0f).toInt()
        }
    }

    /**
     * Function to generate all of the anchor points for defining where the puzzle pieces start.
     * This creates a Point[][] for the columnsCount (i) and rows (j) with all available position of the anchors on the 2D array.
     *
     * @param columnsCount
     * @param rowsCount
     */
    private fun generateAnchorPoints(columnsCount: Int, rowsCount: Int) {
        // The first argument sets the outer dimension and the second the inner one; each cell's
        // point is computed on its own by makeAnchorPointForPuzzlePiece.
        mAnchorPoints = Array(columnsCount, { Array(rowsCount, { PointF(0.0f, 0.0f) }) })
        for (i in 0..columnsCount - 1) {
            for (j in 0..rowsCount - 1) {
                mAnchorPoints!![i][j] = makeAnchorPointForPuzzlePiece(i, j)
            }
        }
    }
    /**
     * Linear search by equality that returns [x, y], or null when the view is not in the grid; the
     * break leaves only the inner loop, so the outer scan continues.
     */
    private fun findArrayPositionForView(view: PuzzlePieceView): Array<Int>? {
        var indexedPair: Array<Int>? = null
        for (x in puzzlePieceViews!!.indices) {
            for (y in puzzlePieceViews!![x].indices) {
                if(view == puzzlePieceViews!![x][y]) {
                    indexedPair = arrayOf(x, y)
                    break
                }
            }
        }
        return indexedPair
    }

    /**
     * Function to return where on the screen to place a puzzle piece (x,y) index on the source image.
     * Point.x corresponds to (i)
     * Point.y corresponds tp (j)
     *
     * @param i column index for puzzle piece
     * @param j row index for puzzle piece
     * @return
     */
    private fun makeAnchorPointForPuzzlePiece(i: Int, j: Int): PointF {

        // First anchor point will start on the top left corner of the screen
        // Subtract a half size of the puzzle to be centered and then position and draw the view with its upper-left corner at (left, top) on the screen.
        val point = PointF(paddingLeft + mPuzzlePieceSize / 2, paddingTop + mPuzzlePieceSize / 2)

        // Starts from the padded top-left corner plus half a piece. Along x, the first column adds
        // an amount set by the left edge type of pieces[0][j], and each later column adds one
        // piece plus 2 * OFFSET_SIZE; y works the same way with the top edge of pieces[i][0]. At
        // scale 1, i = 2, size 200 and a flat left edge give paddingLeft + 100 - 20 + 2 * (200 -
        // 40) = paddingLeft + 400.
        val puzzlePieces = mCurrentPuzzle!!.pieces!!

        for (x in 0..i) {
            if (x > 0) {
                point.x += mPuzzlePieceSize

                // Add the padding size for spacing
                point.x += OFFSET_SIZE * 2.0f
            } else {
                val puzzlePiece = puzzlePieces[x][j]
                // At scale 1 MALE adds 20, while FEMALE and FLAT each add -20; adjustScale scales
                // all three.
                if (puzzlePiece.left == PuzzlePiece.FEMALE) {
                    point.x += FEMALE_SIZE // Add to offset the extrusion
                } else if (puzzlePiece.left == PuzzlePiece.MALE) {
                    point.x += MALE_SIZE // Add to offset the grove
                } else {
                    point.x += FLAT_SIZE
                }
            }
        }

        for (y in 0..j) {
            if (y > 0) {
                point.y = point.y + mPuzzlePieceSize

                // Add the padding size for spacing
                point.y = point.y + OFFSET_SIZE * 2.0f
            } else {
                val puzzlePiece = puzzlePieces[i][y]
                if (puzzlePiece.top == PuzzlePiece.FEMALE) {
                    point.y = point.y + FEMALE_SIZE // Add to offset the extrusion
                } else if (puzzlePiece.top == PuzzlePiece.MALE) {
                    point.y = point.y + MALE_SIZE // Add to offset the grove
                } else {
                    point.y = point.y + FLAT_SIZE
                }
            }
        }

        return point

    }

    /**
     * Function to load listeners on the PuzzlePieceViews that will be called when the user performs touch actions on the view.
     */
    private fun loadListeners() {
        // Drag state lives in these locals and is shared by the one listener attached to every
        // piece, so a new ACTION_DOWN on any piece replaces it.
        var selectedGraph: Pair<PuzzleGraph, PuzzleNode>? = null
        var previousPoint: PointF? = null
        val puzzleViewLoader = object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if(view is PuzzlePieceView) {
                    // Locked pieces ignore touches, but the event is still consumed below.
                    if (!view.isLocked) {/*
                            For Touch Events
                         */

                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_DOWN -> {
                                // If a touch is registered, we move the puzzlePiece on top of the other layered views. (z direction)
                                view.bringToFront()
                                // Raw screen coordinates are used because the touched view moves
                                // during the drag, which would shift view-relative coordinates.
                                previousPoint = PointF(event.rawX, event.rawY)
                                // Finds the group containing the touched piece and raises all its
                                // pieces, so the whole group draws above the other children while
                                // dragged.
                                selectedGraph = findPuzzleNodeForPuzzlePieceView(view)
                                selectedGraph?.first?.getAllNodes()?.forEach { puzzleNode: PuzzleNode ->
                                    puzzleNode.puzzlePieceView.bringToFront()
                                }

                            }
                            // Release re-tests every pair of groups, not just the dragged one; a
                            // release with no group found does nothing.
                            MotionEvent.ACTION_UP -> selectedGraph?.let { onPuzzlePieceDropped(it) }
                            MotionEvent.ACTION_MOVE -> {
                                /*
                                    For Dragging on the screen
                                */
                                val previousX = previousPoint?.x ?: 0f
                                val previousY = previousPoint?.y ?: 0f
                                // Each move shifts every piece in the group by the finger's change
                                // since the last event: a previous x of 100 and a current x of 130
                                // give deltaX -30, so each x grows by 30. Without a prior point, 0
                                // is used.
                                val deltaX = previousX - event.rawX
                                val deltaY = previousY - event.rawY
                                selectedGraph?.first?.getAllNodes()?.forEach { puzzleNode: PuzzleNode ->
                                    puzzleNode.puzzlePieceView.x -= deltaX
                                    puzzleNode.puzzlePieceView.y -= deltaY
                                }
                                // Storing the new point makes each delta incremental rather than
                                // measured from the start of the drag.
                                previousPoint = PointF(event.rawX, event.rawY)
                            }
                        }

                    }
                }
                    // Returning true for every event keeps the rest of the gesture on this piece,
                    // locked or not.
                    return true
            }
        }

        // flatten reaches every view in the grid.
        puzzlePieceViews?.flatten()?.forEach { it.setOnTouchListener(puzzleViewLoader) }
    }


    /**
     * Re-runs the merge over all groups, and a drop counts as a join only when the group count
     * fell. For each node that closed a join, its new group is aligned around that node and raised
     * to the front.
     */
    private fun onPuzzlePieceDropped(droppedPuzzleGraph: Pair<PuzzleGraph, PuzzleNode>) {
        val droppedPuzzleNodes = droppedPuzzleGraph.first.getAllNodes()

        val numSolvePiecesBefore = solvedPieces?.size ?: 0
        val mergedGraphPair = mergeGraphs(solvedPieces ?: emptyList())
        solvedPieces = mergedGraphPair.first
        val didMerge = (solvedPieces?.size ?: 0) != numSolvePiecesBefore

        if (didMerge) {
            mergedGraphPair.second.forEach {puzzleNode ->
                val solvedGraphNode = solvedPieces?.firstOrNull { puzzleGraph ->
                    puzzleGraph.containsNode(puzzleNode)
                }
                if(solvedGraphNode != null) {
                    animatePuzzleGraphToLocation(puzzleNode) {}
                }
                solvedGraphNode?.getAllNodes()?.forEach { node ->
                    node.puzzlePieceView.bringToFront()
                }
            }
        }
    }

    /**
     * Tries each unordered pair of groups once. Ordered pairs are built and then reduced by the
     * sum of the two hash codes, which is equal for (A, B) and (B, A), so the first ordering seen
     * is kept. For each pair where neither side was absorbed earlier, graphA.merge gets a callback
     * that answers whether two facing nodes lie within DISTANCE_SNAP_ANCHOR. On any yes, graphB is
     * recorded and later removed from the list. The method returns the surviving groups and the
     * nodes that triggered joins.
     */
    private fun mergeGraphs(graphs: List<PuzzleGraph>): Pair<ArrayList<PuzzleGraph>, Set<PuzzleNode>> {
        val graphList: ArrayList<PuzzleGraph> = ArrayList(graphs)
        val mergedFinalNodes: HashSet<PuzzleNode> = HashSet(2)
        val removedGraphs: ArrayList<PuzzleGraph> = ArrayList(1)
        val uniqueGraphCombinations = graphs.flatMap { graph ->
            graphs.filter { otherPuzzleGraph: PuzzleGraph ->
                otherPuzzleGraph != graph
            }.map { otherPuzzleGraph: PuzzleGraph ->
                graph to otherPuzzleGraph
            }
        }.distinctBy {
            it.first.hashCode() + it.second.hashCode()
        }
        var didMerge = false
        uniqueGraphCombinations.forEach { (graphA, graphB) ->
            if(!removedGraphs.contains(graphA) && !removedGraphs.contains(graphB)) {
                graphA.merge(graphB) { leftNodeSnapPoint, leftNode, rightNode ->
                    val minimalSnapDistance = minimalSnapDistance(leftNodeSnapPoint, leftNode, rightNode).second
                    val canMerge = minimalSnapDistance < DISTANCE_SNAP_ANCHOR
                    if (canMerge) {
                        didMerge = true
                        mergedFinalNodes.add(leftNode)
                    }
                    canMerge
                }
                if (didMerge) {
                    removedGraphs.add(graphB)
                }
                // Resetting after each pair keeps one join from marking later pairs as merged.
                didMerge = false
            }
        }
        removedGraphs.forEach {
            graphList.remove(it)
        }
        return graphList to mergedFinalNodes
    }

    /**
     * Keeps the given node in place and computes a target for each node the traversal visits: the
     * grid offset times the piece size without the tab margin. An offset of (1, 0) with
     * widthMinusOffset 160 puts that node 160 px to the right of the given node's view. Moves are
     * applied without animation.
     */
    private fun animatePuzzleGraphToLocation(droppedNode: PuzzleNode,
                                             animationDoneEvent: (() -> Unit)?) {

        val containingGraph = solvedPieces?.firstOrNull { puzzleGraph: PuzzleGraph ->
            puzzleGraph.containsNode(droppedNode)
        }

        val puzzleViewsToSnap: ArrayList<Pair<PuzzlePieceView, PointF>> = ArrayList(5)
        containingGraph?.traverse(droppedNode) {
            // Get the offset of the traversed node relative to the dropped node
            val relativeOffset = containingGraph.calculateRelativeOffset(droppedNode, it)
            val localX = relativeOffset.first.toFloat() * droppedNode.puzzlePieceView.widthMinusOffset
            val localY = relativeOffset.second.toFloat() * droppedNode.puzzlePieceView.heightMinusOffset

            // The target position for the traversed node
            val globalX = droppedNode.puzzlePieceView.x + localX
            val globalY = droppedNode.puzzlePieceView.y + localY
            val offset = PointF(globalX, globalY)

            LogcatHelper.getInstance().d("puzzle", "${relativeOffset.toString()} at node $it")
            puzzleViewsToSnap.add(Pair(it.puzzlePieceView, offset))
            false
        }

        // Targets are collected first and applied afterwards, so all of them use the given node's
        // position from before any piece moves.
        puzzleViewsToSnap.forEach { (puzzleView, snapPoint) ->
            snapPieceToPoint(puzzleView, snapPoint, {}, false)
        }
    }

    /**
     * Proposes where a node's view should sit beside an existing neighbour, preferring left, then
     * top, right and bottom: one cell right of the left neighbour, one cell below the top one, and
     * so on. It returns null for a node with no neighbours.
     */
    private fun findSnapPointForNode(puzzleNode: PuzzleNode): PointF? {
        val topNode = puzzleNode.top
        val leftNode = puzzleNode.left
        val rightNode = puzzleNode.right
        val botNode = puzzleNode.bot
        return when {
                    leftNode != null -> {
                        PointF(leftNode.puzzlePieceView.x + leftNode.puzzlePieceView.widthMinusOffset,
                                leftNode.puzzlePieceView.y)
                    }
                    topNode != null -> {
                        PointF(topNode.puzzlePieceView.x,
                                topNode.puzzlePieceView.y + topNode.puzzlePieceView.heightMinusOffset)
                    }
                    rightNode != null -> {
                        PointF(rightNode.puzzlePieceView.x - rightNode.puzzlePieceView.widthMinusOffset,
                                rightNode.puzzlePieceView.y)
                    }
                    botNode != null -> {
                        PointF(botNode.puzzlePieceView.x,
                                botNode.puzzlePieceView.y - botNode.puzzlePieceView.heightMinusOffset)
                    }
                    else -> {
                        null
                    }
        }
    }


    /**
     * Returns the group holding the view's grid position together with that node, or null when the
     * view is unknown or solvedPieces is null; the elvis return exits this whole method.
     */
    private fun findPuzzleNodeForPuzzlePieceView(puzzlePieceView: PuzzlePieceView): Pair<PuzzleGraph, PuzzleNode>? {
        var returnGraph: Pair<PuzzleGraph, PuzzleNode>? = null
        findIndexForPuzzleView(puzzlePieceView)?.let { indexes: Pair<Int, Int> ->
            for(puzzleGraph: PuzzleGraph in solvedPieces ?: return null) {
                val puzzleNode: PuzzleNode? = puzzleGraph.findNode(indexes.first, indexes.second)
                if(puzzleNode != null) {
                    returnGraph = puzzleGraph to puzzleNode
                    break
                }
            }
        }
        return returnGraph
    }

    /**
     * Identity search over the grid that returns the (outer, inner) indices of the first match, or
     * null.
     */
    private fun findIndexForPuzzleView(puzzlePieceView: PuzzlePieceView): Pair<Int, Int>? {
        return puzzlePieceViews!!.flatMapIndexed { index: Int, puzzlePieceViewArray: Array<PuzzlePieceView> ->
            puzzlePieceViewArray.filter { view: PuzzlePieceView ->
                view === puzzlePieceView
            }.map { view: PuzzlePieceView ->
                index to puzzlePieceViewArray.indexOf(view)
            }
        }.firstOrNull()
    }

    /**
     * Function to move a PuzzlePieceView to the given snap point, either animated or at once.
     *
     * @param puzzlePieceView
     */
    private fun snapPieceToPoint(puzzlePieceView: PuzzlePieceView,
                                 snapPoint: PointF,
                                 animationDoneEvent: (() -> Unit)? = null,
                                 animate: Boolean) {
        // IF the target anchor exists and is not equal to the current x, y position of the View, then lets take it nearest possible point.
        if (Math.round(snapPoint.x) != Math.round(puzzlePieceView.x) || Math.round(snapPoint.y) != Math.round(puzzlePieceView.y)) {
            // Reached only when the rounded position differs from the target, so an already
            // aligned piece gets no click and no completion check here.
            val distanceToSnap: Double = getDistanceToSnap(PointF(puzzlePieceView.x, puzzlePieceView.y), snapPoint)
            if (animate) {
                // The duration scales with distance relative to the snap threshold: 60 px with a
                // threshold of 30 takes 2 * 170 = 340 ms.
                puzzlePieceView.animate().translationX(snapPoint.x).translationY(snapPoint.y)
                        .setInterpolator(mPieceTranslateInterpolator)
                        .setDuration((distanceToSnap / DISTANCE_SNAP_ANCHOR * 170).toLong())
                        .setStartDelay(0)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            // On a normal end it plays the click, forces the exact position and
                            // only then checks completion.
                            override fun onAnimationEnd(animation: Animator) {
                                playClickSound()
                                checkFinalDistination(puzzlePieceView, snapPoint)
                                checkIfPuzzleIsFinished()
                                animationDoneEvent?.invoke()
                            }

                            // A cancelled animation still lands on the target but plays no sound
                            // and skips the completion check.
                            override fun onAnimationCancel(animation: Animator) {
                                checkFinalDistination(puzzlePieceView, snapPoint)
                                animationDoneEvent?.invoke()
                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
            } else {
                // The immediate path, used by group alignment, runs the same sequence as a
                // finished animation.
                puzzlePieceView.x = snapPoint.x
                puzzlePieceView.y = snapPoint.y
                playClickSound()
                checkFinalDistination(puzzlePieceView, snapPoint)
                checkIfPuzzleIsFinished()
                animationDoneEvent?.invoke()
            }
        }
    }

    /**
     * Compare the final x,y position of puzzlePieceView to see if its in its intended anchor slot.
     *
     * @param puzzlePieceView
     * @param snapPoint
     */
    private fun checkFinalDistination(puzzlePieceView: PuzzlePieceView,
                                      snapPoint: PointF) {

        // Sets the exact target whenever the view is off it, even by a fraction of a pixel.
        if (puzzlePieceView.x != snapPoint.x || puzzlePieceView.y != snapPoint.y) {
            puzzlePieceView.x = snapPoint.x
            puzzlePieceView.y = snapPoint.y
        }
    }

    /**
     * Find the distance between two points.
     *
     * @param point1
     * @param point2
     * @return
     */
    private fun getDistanceToSnap(point1: PointF, point2: PointF): Double {
        // Euclidean distance, computed in float and widened to Double: (0, 0) to (3, 4) gives 5.
        return Math.sqrt(((Math.abs(point1.x - point2.x) * Math.abs(point1.x - point2.x) + (Math.abs(point1.y - point2.y) * Math.abs(point1.y - point2.y))).toFloat()).toDouble())
    }

    /**
     * Returns the stored field because onFinishInflate zeroed the real padding; all sizing and
     * anchor math reads these getters.
     */
    override fun getPaddingLeft(): Int {
        return mPaddingLeft
    }

    override fun getPaddingRight(): Int {
        return mPaddingRight
    }

    override fun getPaddingBottom(): Int {
        return mPaddingBottom
    }

    override fun getPaddingTop(): Int {
        return mPaddingtop
    }

    /**
     * For the side named by the merge callback, measures between the facing snap points of the two
     * views. LEFT pairs the first view's RIGHT point with the second view's LEFT point, TOP pairs
     * BOT with TOP, and RIGHT and BOT mirror these. MIDDLE returns Double.MAX_VALUE, so it never
     * falls under the threshold.
     */
    private fun minimalSnapDistance(leftNodeSnapPoint: PuzzlePieceView.SNAPPOINT, leftNode: PuzzleNode, rightNode: PuzzleNode): Pair<PuzzlePieceView.SNAPPOINT, Double> {
        val leftNodeView = leftNode.puzzlePieceView
        val rightNodeView = rightNode.puzzlePieceView
        val minSnap = when(leftNodeSnapPoint) {
            PuzzlePieceView.SNAPPOINT.LEFT -> {
                val leftPoint = leftNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.RIGHT)
                val rightPoint = rightNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.LEFT)
                getDistanceToSnap(leftPoint, rightPoint)
            }
            PuzzlePieceView.SNAPPOINT.TOP -> {
                val leftPoint = leftNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.BOT)
                val rightPoint = rightNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.TOP)
                getDistanceToSnap(leftPoint, rightPoint)
            }
            PuzzlePieceView.SNAPPOINT.RIGHT -> {
                val leftPoint = leftNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.LEFT)
                val rightPoint = rightNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.RIGHT)
                getDistanceToSnap(leftPoint, rightPoint)
            }
            PuzzlePieceView.SNAPPOINT.BOT -> {
                val leftPoint = leftNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.TOP)
                val rightPoint = rightNodeView.getSnapPoint(PuzzlePieceView.SNAPPOINT.BOT)
                getDistanceToSnap(leftPoint, rightPoint)
            }
            PuzzlePieceView.SNAPPOINT.MIDDLE -> {
                Double.MAX_VALUE
            }
        }
        return leftNodeSnapPoint to minSnap
    }

    /**
     * Function that generates a new set of coordinates for each puzzle piece anchor as a starting point to start moving the piece.
     */
    fun randomizePuzzles() {

        // A size of 0 means no load has run, so there are no views or anchors yet.
        if (mPuzzlePieceSize == 0f) {
            return
        }

        // The random top-left positions keep a whole piece inside the view.
        val randomPoints = generateRandomStartAnchors(mPuzzlePieceSize.toInt(), mPuzzlePieceSize.toInt())

        for (i in randomPoints.indices) {
            for (j in randomPoints[i].indices) {

                // Locked pieces stay put; the others start moving after a 500 ms delay and take
                // 360 ms.
                if (!puzzlePieceViews!![i][j].isLocked) {
                    puzzlePieceViews!![i][j].animate()
                            .x(randomPoints[i][j].x.toFloat()).y(randomPoints[i][j].y.toFloat())
                            .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(360).setStartDelay(500)
                            .start()
                }
                solvedPieces = ArrayList<PuzzleGraph>(originalPuzzleGraph?.getAllNodes()?.map{puzzleNode ->
                    puzzleNode.copy(puzzlePieceView = puzzleNode.puzzlePieceView)
                }?.map {puzzleNode ->
                    PuzzleGraph.fromRootNode(puzzleNode)
                } ?: listOf())

                // Each node is copied with all four neighbour links cleared and becomes its own
                // group. No pieces count as joined after shuffling, so the finish test needs them
                // all merged again.
                val allNodes = originalPuzzleGraph!!.getAllNodes()
                solvedPieces = ArrayList(allNodes.size)
                for (node in allNodes) {
                    solvedPieces!!.add(PuzzleGraph.fromRootNode(node.copy(puzzlePieceView = node.puzzlePieceView, left = null, top = null, right = null, bot = null)))
                }

            }
        }
    }

    /**
     * Generate random anchor points for the puzzle pieces to start at before they are moved on the screen to their final destination.
     * The points are confined to the height and screen width so that partial puzzle pieces are not pushed off the screen.
     *
     * @param puzzlePieceWidth
     * @param puzzlePieceHeight
     * @return
     */
    private fun generateRandomStartAnchors(puzzlePieceWidth: Int, puzzlePieceHeight: Int): Array<Array<Point>> {
        // Without anchors there is nothing to place, and an empty array is returned.
        val anchors = mAnchorPoints ?: return emptyArray()

        val arr = Array(anchors.size, { Array(puzzlePieceHeight, { Point() }) })
        // nextInt needs a positive bound, so the view must be larger than a piece on both axes; a
        // 1080-wide view with 200 px pieces yields x from 0 to 879.
        val minY = measuredHeight - puzzlePieceHeight
        val minX = measuredWidth - puzzlePieceWidth

        val random = Random()
        for (i in anchors.indices) {
            // Each row is resized to match the anchor grid, so the result is indexed like
            // puzzlePieceViews.
            arr[i] = Array(anchors[i].size, { Point() })
            for (j in 0..anchors[i].size - 1) {
                arr[i][j].set(random.nextInt(minX), random.nextInt(minY))
            }
        }

        return arr
    }


    /**
     * Notified when the pieces have formed a single group.
     */
    interface PuzzleCompleteListener {
        fun onPuzzleCompleted()
    }

    fun setPuzzleCompleteListener(puzzleCompleteListener: PuzzleCompleteListener) {
        mPuzzleCompleteListener = puzzleCompleteListener
    }

    /**
     * Notified after each rebuild that ran with a measured size.
     */
    interface PuzzleReadyListener {
        fun onPuzzleIsReady()
    }

    fun setPuzzleReadyListener(puzzleReadyListener: PuzzleReadyListener) {
        mPuzzleReadyListener = puzzleReadyListener
    }

    private fun firePuzzleReady() {
        if (mPuzzleReadyListener != null) {
            mPuzzleReadyListener!!.onPuzzleIsReady()
        }
    }

    private fun firePuzzleComplete() {
        if (mPuzzleCompleteListener != null) {
            mPuzzleCompleteListener!!.onPuzzleCompleted()
        }
    }

    private fun checkIfPuzzleIsFinished() {
        // The model's isCompleted flag makes this fire once per puzzle, even if later snaps occur.
        if (!mCurrentPuzzle!!.isCompleted && isPuzzleFinished()) {
            mCurrentPuzzle!!.isCompleted = true
            firePuzzleComplete()
        }
    }

    /**
     * Re-adding the view at index 0 draws it beneath every other child.
     */
    fun movePuzzlePieceToBack(view: View) {
        removeView(view)
        addView(view, 0)
    }

    /**
     * One group left means every piece is joined.
     */
    private fun isPuzzleFinished(): Boolean {
        return solvedPieces?.size == 1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draws each piece's outline at its home cell, translated to that cell's top-left corner;
        // it needs both anchors and views, and each view's path must be set.
        if (showPath && mAnchorPoints != null && puzzlePieceViews != null) {
            for (i in puzzlePieceViews!!.indices) {
                for (j in puzzlePieceViews!![i].indices) {
                    canvas.save()
                    val point = mAnchorPoints!![i][j]
                    canvas.translate(point.x - mPuzzlePieceSize / 2.0f, point.y - mPuzzlePieceSize / 2.0f)
                    canvas.drawPath(puzzlePieceViews!![i][j].path!!, mPuzzleHintPaint!!)
                    canvas.restore()
                }
            }
        }
    }

    /**
     * Locked views ignore drags and keep their place when the pieces are shuffled.
     */
    fun lockAllPuzzleViews(lock: Boolean) {
        if (puzzlePieceViews != null) {
            for (puzzlePieceViewArray in puzzlePieceViews!!) {
                for (puzzlePieceView in puzzlePieceViewArray) {
                    puzzlePieceView.isLocked = lock
                }
            }
        }
    }

    private fun playClickSound() {
        // Plays at full volume on both channels, with priority 1, no loop and normal rate.
        mSoundPool!!.play(mClickSoundIndex, 1f, 1f, 1, 0, 1f)
    }

    companion object {
        private val TAG = "puzzlepieceView"
        /**
         * Base sizes at scale 1; adjustScale derives the per-view sizes from these.
         */
        private var MALE_SIZE_FINAL: Float = 20.0f
        private var FEMALE_SIZE_FINAL: Float = -20.0f
        private var FLAT_SIZE_FINAL: Float = -20.0f
        private var OFFSET_SIZE_FINAL: Float = -20.0f
        private var DISTANCE_SNAP_ANCHOR_FINAL: Float = 20.0f
        fun getMALE_SIZE_FINAL(): Float = MALE_SIZE_FINAL



        fun getFEMALE_SIZE_FINAL(): Float = FEMALE_SIZE_FINAL

        fun getFLAT_SIZE_FINAL(): Float = FLAT_SIZE_FINAL

        fun getOFFSET_SIZE_FINAL(): Float = OFFSET_SIZE_FINAL

    }

    /**
     * Per-view sizes for the current scale, starting at the base values.
     */
    private var MALE_SIZE: Float = MALE_SIZE_FINAL
    private var FEMALE_SIZE: Float = FEMALE_SIZE_FINAL
    private var FLAT_SIZE: Float = FLAT_SIZE_FINAL
    private var OFFSET_SIZE: Float = OFFSET_SIZE_FINAL
}
