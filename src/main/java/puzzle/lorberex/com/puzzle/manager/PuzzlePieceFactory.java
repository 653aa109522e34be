package puzzle.lorberex.com.puzzle.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lorberex.android.core.debugging.LogcatHelper;
import com.lorberex.android.core.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.models.PuzzlePiece;
import puzzle.lorberex.com.puzzle.ui.view.PuzzlePieceView;

/**
 * Factory that provides functionality to create puzzle pieces / bitmaps with a puzzle piece image
 */
public class PuzzlePieceFactory {

    /**
     * Log tag for LogcatHelper debug output.
     */
    private static final String TAG = "puzzlepiecefactory";

    /** The instance of this class */
    private static PuzzlePieceFactory mInstance;

    /**
     * The paint to be used to paint the puzzle pieces (debug and layout related)
     */
    private Paint mDebugPaint, mPaint, mPainBlackLine;

    /**
     * The app context to use, the activities could be recreated on ui changes, therefore
     * it is in this situation not advisable to use the curret context
     */
    private Context mAppContext;

    /**
     * Pairs of x, y control points for one edge on a 0..100 scale, read as three-point cubic
     * segments; y is multiplied by the side value, so 0 gives a straight line and 1 or -1 flips
     * the tab to either side.
     */
    private static final int[] defaultCoords =
        new int[]{
                0, 0,
                35, 15,
                37, 5,
                37, 5,
                40, 0,
                38, -5,
                38, -5,
                20, -20,
                50, -20,
                50, -20,
                80, -20,
                62, -5,
                62, -5,
                60, 0,
                63, 5,
                63, 5,
                65, 15,
                100, 0
        };

    // keeps only the part of the image that falls inside the drawn piece shape
    private PorterDuffXfermode mPorterSrcIn;

    /**
     * Gets the instance of this class
     */
    public static PuzzlePieceFactory getInstance(Context pContext) {
        // Created lazily and not synchronized; the first context passed is kept.
        if (mInstance == null) {
            mInstance = new PuzzlePieceFactory(pContext);
        }

        return mInstance;
    }

    /**
     * private constructor
     */
    private PuzzlePieceFactory(Context pContext) {

        // store the context
        mAppContext = pContext;

        // init paints
        mDebugPaint = new Paint();
        mDebugPaint.setColor(Color.RED);
        mDebugPaint.setStrokeWidth(2);
        mDebugPaint.setStyle(Paint.Style.STROKE);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        // Built once and reused for every piece instead of allocating per bitmap.
        mPorterSrcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mPainBlackLine = new Paint();
        mPainBlackLine.setStrokeJoin(Paint.Join.ROUND);
        mPainBlackLine.setStrokeCap(Paint.Cap.ROUND);
        // Colour and width come from resources, so the border look is set in resource files rather
        // than here.
        mPainBlackLine.setColor(mAppContext.getResources().getColor(R.color.puzzle_piece_border));
        mPainBlackLine.setStrokeWidth(mAppContext.getResources().getDimensionPixelSize(R.dimen.puzzle_black_line_stroke_width));
        mPainBlackLine.setAntiAlias(true);
        mPainBlackLine.setStyle(Paint.Style.STROKE);
    }

    /**
     * Gets the path for the different settings
     * 
     * @param left The type of side to set
     * @param top The type of side to set
     * @param right The type of side to set
     * @param bottom The type of side to set
     * 
     * @return The path for the settings
     */
    public Path generatePath(int left, int top, int right, int bottom){
        
        // Both arrays are copies of the same values and are never changed, so the choice of array
        // below gives the same points either way; the side value alone sets the shape.
        int[] defaultNegativeCoords = Arrays.copyOf(defaultCoords, defaultCoords.length);
        int[] defaultPositiveCoords = Arrays.copyOf(defaultCoords, defaultCoords.length);
       
        // declare all points
        List<Point> topPoints = new ArrayList<Point>();
        List<Point> rightPoints = new ArrayList<Point>();
        List<Point> bottomPoints = new ArrayList<Point>();
        List<Point> leftPoints = new ArrayList<Point>();

        // go through all the points
        for(int i = 0; i < defaultNegativeCoords.length / 2; i++){
            
            // top points
            int[] coords = top == 0 ? defaultPositiveCoords : defaultNegativeCoords;
            int x = coords[i*2];
            // Top edge runs left to right along y = 0; for coords (40, 0) with top = -1 the point
            // is (40, 0), and for (20, -20) it becomes (20, 20).
            int y = 0 + coords[i*2+1] * top;
            topPoints.add(new Point(x, y));
            
            // right points
            coords = right == 0 ? defaultPositiveCoords : defaultNegativeCoords;
            // Right edge: the template is rotated so it runs down x = 100, its offset moved inward
            // or outward by the side value.
            x = 100 - coords[i*2+1] * right;
            y = coords[i*2];
            rightPoints.add(new Point(x, y));
            
            // bottom points
            coords = bottom == 0 ? defaultPositiveCoords : defaultNegativeCoords;
            // Bottom edge runs right to left along y = 100, which keeps the outline going
            // clockwise.
            x = 100 - coords[i*2];
            y = 100 - coords[i*2+1] * bottom;
            bottomPoints.add(new Point(x, y));
            
            // left points
            coords = left == 0 ? defaultPositiveCoords : defaultNegativeCoords;
            // Left edge runs bottom to top along x = 0, closing the outline back to the start.
            x = 0 + coords[i*2+1] * left;
            y = 100 - coords[i*2];
            leftPoints.add(new Point(x, y));
        }

        // The path starts at (0, 0) with no moveTo, which matches the first template point.
        Path path = new Path();

        // draw top
        for(int i = 0; i < topPoints.size(); i+=3) {
            // Eighteen points per side give six cubic segments; the step of 3 needs the point
            // count to stay a multiple of 3.
            path.cubicTo(topPoints.get(i).x, topPoints.get(i).y, 
                    topPoints.get(i+1).x, topPoints.get(i + 1).y, 
                    topPoints.get(i+2).x, topPoints.get(i + 2).y);
        }

        // draw right
        for(int i = 0; i < rightPoints.size(); i+=3) {
            path.cubicTo(rightPoints.get(i).x, rightPoints.get(i).y,
                    rightPoints.get(i + 1).x, rightPoints.get(i + 1).y,
                    rightPoints.get(i + 2).x, rightPoints.get(i + 2).y);
        }

        // draw bottom
        for(int i = 0; i < bottomPoints.size(); i+=3) {
            path.cubicTo(bottomPoints.get(i).x, bottomPoints.get(i).y,
                    bottomPoints.get(i + 1).x, bottomPoints.get(i + 1).y,
                    bottomPoints.get(i + 2).x, bottomPoints.get(i + 2).y);
        }

        // draw left
        for(int i = 0; i < leftPoints.size(); i+=3) {
            path.cubicTo(leftPoints.get(i).x, leftPoints.get(i).y,
                    leftPoints.get(i + 1).x, leftPoints.get(i + 1).y,
                    leftPoints.get(i + 2).x, leftPoints.get(i + 2).y);
        }

        return path;
    }

    /**
     * Gets the puzzle pieces as bitmaps, the error handling should be done before this is called,
     * this method should focus on the creation of the bitmaps only.
     *
     * @param pContext The context to use
     * @param pPieces The pieces used for the puzzle
     * @param pCenters The centers used for this puzzle
     * @param pDrawable The drawable with the puzzle to be used
     * @param pBitmapHeight The height of the bitmaps
     * @param pBitmapWidth the width of the bitmaps
     * @param pStandardHeight The height of a standard puzzle piece
     * @param pStandardWidth The width of a standard puzzle piece
     * @param pStandardSize The size of the bitmap for a standard puzzle piece
     * @param pWidthPadding The padding needed for the width
     * @param pHeightPadding The padding needed for the height
     *
     * @return A two dimensional array containing the puzzle pieces as bitmaps
     */
    public Bitmap[][] getPuzzleBitmaps(Context pContext, PuzzlePiece[][] pPieces, PointF[][] pCenters, Drawable pDrawable, float pBitmapHeight, float pBitmapWidth, float pStandardHeight, float pStandardWidth, float pStandardSize, int pWidthPadding, int pHeightPadding){

        // init the bitmaps to return
        final Bitmap[][] bitmaps = new Bitmap[pPieces.length][];
        
        // scale the drawable to the puzzlePieceView pBitmapWidth
        LogcatHelper.getInstance().d(TAG, "Width: " + pBitmapWidth);
        // The whole picture is scaled once to the board size, and every piece crops from that one
        // bitmap.
        final Bitmap bitmap = scaleCenterCrop(BitmapUtil.drawableToBitmap(pDrawable), pBitmapHeight, pBitmapWidth);
        
        
        LogcatHelper.getInstance().d(TAG, "puzzsleView height: " + pBitmapHeight + " width: " + pBitmapWidth);
        
        // add puzzle piece bitmaps
        for(int i = 0; i < pPieces.length; i++){
            bitmaps[i] = new Bitmap[pPieces[i].length];
            for(int j = 0; j < pPieces[i].length; j++){
                // get bitmap
                bitmaps[i][j] = getBitmapPositionForPoint(bitmap, pPieces[i][j], pCenters[i][j], pStandardHeight, pStandardWidth, pStandardSize, pWidthPadding, pHeightPadding);
            }
        }

        return bitmaps;
    }

    /**
     * Create a bitmap to use for a puzzle piece
     *
     * @param pBitmap The bitmap to use (scaled version of the background)
     * @param pPiece The piece to use for puzzle
     * @param pCenter The center of the piece
     * @param pStandardHeight The height of a standard puzzle piece
     * @param pStandardWidth The width of a standard puzzle piece
     * @param pStandardSize The size of the bitmap for a standard puzzle piece
     * @param pWidthPadding The padding needed for the width
     * @param pHeightPadding The padding needed for the height
     *
     * @return a bitmap that can be used to draw the puzzle piece with drawBitmap()
     */
    private Bitmap getBitmapPositionForPoint(final Bitmap pBitmap, PuzzlePiece pPiece, PointF pCenter, float pStandardHeight, float pStandardWidth, float pStandardSize, int pWidthPadding, int pHeightPadding){

        // Guards against a zero size, since createBitmap rejects a width or height of 0.
        if (pStandardHeight == 0)
            pStandardHeight = 1;

        if (pStandardWidth == 0)
            pStandardWidth = 1;

        // create the path
        final Path path = PuzzlePieceView.getPath(mAppContext, pPiece);

        // init the bitmap to be returned
        final Bitmap copyBitmap = Bitmap.createBitmap((int)pStandardWidth, (int)pStandardHeight, Bitmap.Config.ARGB_8888);
        
        // init canvas with bitmap
        final Canvas tempCanvas = new Canvas(copyBitmap);
        
        // TODO move to init method if possible
        // get src rect
        float left = (pCenter.x - (pStandardWidth / 2.0f) - (pWidthPadding)); // substract padding
        // The source rect is centred on the piece centre and moved by the padding; for centre y
        // 150, height 100 and padding 20 it starts at 150 - 50 - 20 = 80.
        float top = (pCenter.y - (pStandardHeight / 2.0f) - (pHeightPadding)); // substract padding
        float right = (left + pStandardWidth);
        float bottom = (top + pStandardHeight);
        
        final Rect srcRect = new Rect((int)left, (int)top, (int)right, (int)bottom);

        // TODO move to init method if possible
        // get dest rect (used so that sorcrect can be drawn on dest rect when resized to pStandardAreaSize)
        final RectF destRect = new RectF(0, 0, pStandardWidth, pStandardHeight);

        // draw the path
        mPaint.setXfermode(null);
        // The filled shape is drawn first so SRC_IN below keeps picture pixels only where this
        // shape covered the bitmap.
        tempCanvas.drawPath(path, mPaint);

        // draw the bitmap on the bitmap with transparancy
        mPaint.setXfermode(mPorterSrcIn);
        // The xfermode stays set on the shared paint after this call; the next piece resets it to
        // null before drawing its shape.
        tempCanvas.drawBitmap(pBitmap, srcRect, destRect, mPaint);

        // draw the stroke
        tempCanvas.drawPath(path, mPainBlackLine);

        return copyBitmap;
    }

    /**
     * Draw the piece as bitmap,
     *
     * @param tempCanvas The canvas to use for drawing on
     * @param pPiece The piece to use for puzzle
     * @param pCenter The center of the piece
     * @param pStandardHeight The height of a standard puzzle piece
     * @param pStandardWidth The width of a standard puzzle piece
     * @param pStandardSize The size of the bitmap for a standard puzzle piece
     *
     */
    private void debugDrawPieceOnBitmap(Canvas tempCanvas, PuzzlePiece pPiece, PointF pCenter, float pStandardHeight, float pStandardWidth, float pStandardSize) {
        // debug draw path of the piece
        tempCanvas.save();

        // get new path with new scale
        Path debugPath = PuzzlePieceView.getPath(mAppContext, pPiece);

        // translate to specified position TODO make method
        float tmpLeft = pCenter.x - (pStandardWidth / 2.0f);
        // Position is offset by half the standard size so the debug outline lines up with the
        // piece centre.
        float tmpTop = (pCenter.y - (pStandardHeight / 2.0f)) ;
        float translateX = tmpLeft + pStandardSize / 2.0f;
        float translateY = tmpTop + pStandardSize / 2.0f;

        tempCanvas.translate(translateX, translateY);

        // draw the path
        tempCanvas.drawPath(debugPath, mDebugPaint);

        // debug draw point
        tempCanvas.drawCircle(translateX, translateY, 3, mPainBlackLine);

        // Restores the translation saved above so later drawing on this canvas is not shifted.
        tempCanvas.restore();
    }

    /**
     * Scales the passed bitmap to the given size
     *
     * @param pSource The source bitmap
     * @param newHeight The height of the resulting bitmap
     * @param newWidth The width of the resulting bitmap
     *
     * @return The scaled bitmap
     */
    public Bitmap scaleCenterCrop(Bitmap pSource, float newHeight, float newWidth) {
        // Size is truncated to int; no cropping happens here despite the method name.
        pSource = BitmapUtil.scaleBitmap(pSource, (int)newWidth, (int)newHeight);
        

        return pSource; 
    }
}
