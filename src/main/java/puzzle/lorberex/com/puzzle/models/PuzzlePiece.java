/*
 * Describes one puzzle piece by the shape of its four edges, each FEMALE (-1), FLAT (0), MALE (1)
 * or WILDCARD (999), plus a drawn size set separately.
 */
package puzzle.lorberex.com.puzzle.models;

import android.content.Context;

public class PuzzlePiece{
    public static final short FEMALE = -1;
    public static final short FLAT = 0;
    public static final short MALE = 1;
    public static final short WILDCARD = 999;
    private short top;
    private short left;
    private short right;
    private short bottom;
    private float width;
    private float height;

    public static float getScale(float width, Context act){
        // Scale is relative to a 140-unit piece; for example, width 280 gives 2.0.
        return width / 140f;
    }

    public PuzzlePiece(Context ctx, short left, short top, short right, short bottom){
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Arguments are taken in left, top, right, bottom order and narrowed to short, so values
     * outside the short range wrap.
     */
    public PuzzlePiece(Context ctx, int left, int top, int right, int bottom){
        this.top = (short) top;
        this.left = (short) left;
        this.bottom = (short) bottom;
        this.right = (short) right;
    }

    /**
     * Width and height stay 0 until this is called.
     */
    public void setSize(float mWidth, float mHeight) {
        this.width = mWidth;
        this.height = mHeight;
    }

    public short getTop() {
        return top;
    }

    public short getLeft() {
        return left;
    }

    public short getRight() {
        return right;
    }

    public short getBottom() {
        return bottom;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setTop(short top) {
        this.top = top;
    }

    public void setLeft(short left) {
        this.left = left;
    }

    public void setRight(short right) {
        this.right = right;
    }

    public void setBottom(short bottom) {
        this.bottom = bottom;
    }
}
