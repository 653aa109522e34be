/*
 * Draws one puzzle piece inside a shadowed frame and works out where its edges sit for snapping.
 * bind stores the PuzzlePiece, sizes the view to the model's rounded width and height, and builds
 * the piece outline with getPath, which shifts the factory's shape by a fixed margin and then
 * scales it. Because the margin gets scaled too, the size and snap-point helpers multiply that
 * same margin by the scale for the current width to find the piece's true edges inside the view,
 * in the parent's coordinates.
 */
package puzzle.lorberex.com.puzzle.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorberex.android.core.bindable.IBindableView;
import com.lorberex.android.core.ui.shadows.viewgroups.ShadowFrameLayout;

import puzzle.lorberex.com.puzzle.manager.PuzzlePieceFactory;
import puzzle.lorberex.com.puzzle.models.PuzzlePiece;

public class PuzzlePieceView extends ShadowFrameLayout implements IBindableView<PuzzlePiece>{

    /**
     * Outline built in bind; null until a model is bound.
     */
    private Path mPath;
    /**
     * Margin, in unscaled path units, added around the shape; after scaling it becomes pathOffset
     * times the scale in view pixels.
     */
    private static final Float pathOffset = 20f;


    private Paint paint;
    private boolean isLocked = false;



    private PuzzlePiece mModel;
    public PuzzlePieceView(Context context) {
        super(context);

        init();
    }

    public PuzzlePieceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PuzzlePieceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(android.R.color.holo_red_dark));
        paint.setAlpha(70);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
        // ViewGroups skip onDraw by default; without this the debug dots would never be drawn.
        setWillNotDraw(false);
    }


    /**
     * Lets the piece fill its FrameLayout parent; restoreBoundingBox undoes this.
     */
    public void explodeBoundingbBox(){

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs bind to have run first, since it reads mModel; a model width of 149.6 becomes 150 px.
     */
    public void restoreBoundingBox(){
        setLayoutParams(new FrameLayout.LayoutParams(Math.round(mModel.getWidth()), Math.round(mModel.getHeight())));
    }


    @Override
    public void bind(PuzzlePiece model) {
        // The model must be stored before restoreBoundingBox, which reads it.
        mModel = model;
        restoreBoundingBox();
        mPath = getPath(getContext().getApplicationContext(), model);
    }

    /**
     * Builds the outline in three steps. Side values of 999 are passed to the factory as 0, and
     * other values are truncated to int. The shape is then shifted by pathOffset on both axes and
     * scaled evenly around (0.5, 0.5). Scaling after the shift turns the 20 unit margin into 20 ×
     * scale pixels, for example 40 with a scale of 2, which the helpers below rely on.
     */
    public static Path getPath(Context context, PuzzlePiece model) {

        Path path =  PuzzlePieceFactory.getInstance(context.getApplicationContext()).generatePath(model.getLeft() != PuzzlePiece.WILDCARD ? model.getLeft() : PuzzlePiece.FLAT, model.getTop() != PuzzlePiece.WILDCARD ? model.getTop() : PuzzlePiece.FLAT, model.getRight() != PuzzlePiece.WILDCARD ? model.getRight() : PuzzlePiece.FLAT, model.getBottom() != PuzzlePiece.WILDCARD ? model.getBottom() : PuzzlePiece.FLAT);
        Matrix matrix = new Matrix();
        float scale = PuzzlePiece.getScale(model.getWidth(), context);
        path.offset(pathOffset, pathOffset);
        matrix.setScale(scale, scale, 0.5f, 0.5f);
        path.transform(matrix);
        return path;
    }


    public Path getPath(){
        return mPath;
    }

    /**
     * The lock flag is only stored here; nothing in this class reads it when drawing or snapping.
     */
    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }


    private boolean drawDebugDots = false;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if(drawDebugDots) {
            PointF left = getSnapPoint(SNAPPOINT.LEFT);
            PointF top = getSnapPoint(SNAPPOINT.TOP);
            PointF right = getSnapPoint(SNAPPOINT.RIGHT);
            PointF bot = getSnapPoint(SNAPPOINT.BOT);


            // Snap points are in parent coordinates, so getX/getY are subtracted to draw them in
            // the view's own space.
            canvas.drawCircle(left.x - getX(), left.y - getY(), 10, paint);
            canvas.drawCircle(top.x - getX(), top.y - getY(), 10, paint);
            canvas.drawCircle(right.x - getX(), right.y - getY(), 10, paint);
            canvas.drawCircle(bot.x - getX(), bot.y - getY(), 10, paint);
        }
    }
    /**
     * Width between the two side margins; with a width of 300 and a scale of 2 this is 300 − 2 ×
     * 40 = 220. The scale comes from the view's current width, so it matches the path only while
     * the view has the size set by restoreBoundingBox.
     */
    public Float getWidthMinusOffset(){


        Float current = pathOffset * PuzzlePiece.getScale(getWidth(), getContext());
        return getWidth() - (current * 2);
    }

    /**
     * Uses the width-based scale as well, because the path is scaled by the same factor on both
     * axes.
     */
    public Float getHeightMinusOffset(){


        Float current = pathOffset * PuzzlePiece.getScale(getWidth(), getContext());
        return getHeight() - (current * 2);
    }

    /**
     * Returns a point in the parent's coordinates, starting from getX/getY, which include
     * translation. For x 100, y 50, size 200 × 160 and margin 40: LEFT is (140, 130), TOP (200,
     * 90), RIGHT (260, 130), BOT (200, 170) and MIDDLE (200, 130).
     */
    public PointF getSnapPoint(SNAPPOINT point){


        Float current = pathOffset * PuzzlePiece.getScale(getWidth(), getContext());

        PointF pointF = new PointF(getX(), getY());
        switch (point){
            case LEFT:
                pointF.x += current;
                pointF.y += getHeight()/2f;
                break;
            case TOP:
                pointF.x += getWidth()/2f;
                pointF.y += current;
                break;
            case RIGHT:
                pointF.x += getWidth() - current;
                pointF.y += getHeight()/2f;
                break;
            case BOT:
                pointF.x += getWidth()/2f;
                pointF.y += getHeight() - current;
                break;
            case MIDDLE:
                pointF.x += getWidth()/2f;
                pointF.y += getHeight()/2f;
                break;
        }
        return pointF;
    }

    public enum SNAPPOINT{
        LEFT,
        TOP,
        RIGHT,
        BOT,
        MIDDLE
    }

}
