/*
 * ActiveAndroid model stored in table Puzzle. Only fields marked @Column are saved: elapsedTime,
 * points, stars, row_count, column_count, pictureid, amountpieces and completed. The pieces grid,
 * savedPositions, the Picture object and lastPlayed live only in memory and are lost after a
 * reload. The link to the image is kept through pictureId, which matches Picture.getId. Most KEY_
 * constants match the column names declared here and can be used in queries.
 */
package puzzle.lorberex.com.puzzle.models;

import android.graphics.Point;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Puzzle")
public class Puzzle extends Model {
    public static final String KEY_ID = "id";
    public static final String KEY_PICTURE_ID = "pictureid";
    public static final String KEY_ELAPSED_TIME = "elapsedTime";
    public static final String KEY_POINTS = "points";
    public static final String KEY_STARS = "stars";
    public static final String KEY_COMPLETED = "completed";

    @Column(name = "elapsedTime")
    private long elapsedTime;
    @Column(name = "points")
    private int points;
    @Column(name = "stars")
    private int stars;

    private Point[][] savedPositions;
    private Picture picture;
    /**
     * This is not a column, so it starts at 0 on every object, including loaded ones.
     */
    private long lastPlayed = 0;

    /**
     * ActiveAndroid builds rows loaded from the database through this empty constructor, leaving
     * the in-memory fields null.
     */
    public Puzzle(){

    }

    /**
     * picture must be non-null because its id is copied into the stored pictureId here.
     */
    public Puzzle(int row_count, int column_count, PuzzlePiece[][] pieces, Picture picture, int amountPieces){
        this.row_count = row_count;
        this.column_count = column_count;
        this.pieces = pieces;
        this.picture = picture;
        this.pictureId = picture.getId();
        this.mAmountPieces = amountPieces;
    }

    @Column(name = "row_count" )
    private int row_count;
    // Amount of columns in this puzzle.
    @Column(name = "column_count")
    private int column_count;
    private PuzzlePiece[][] pieces;
    @Column(name = "pictureid")
    private String pictureId;
    @Column(name = "amountpieces")
    private int mAmountPieces;
    /**
     * New puzzles start as not completed until setCompleted is called.
     */
    @Column(name = "completed")
    private boolean completed = false;

    //Getters
    public int getRow_count(){return row_count;}
    public int getColumn_count(){return column_count;}
    public PuzzlePiece[][] getPieces(){return pieces;}
    public Point[][] getSavedPositions() {
        return savedPositions;
    }
    public Picture getPicture() {
        return picture;
    }


    //Setters
    public void setRow_count(int row_count){this.row_count = row_count;}
    public void setColumn_count(int column_count){this.column_count = column_count;}
    public void setPieces(PuzzlePiece[][] pieces){this.pieces = pieces;}
    public void setSavedPositions(Point[][] savedPositions) {
    }
    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long mLastPlayed) {
        this.lastPlayed = mLastPlayed;
    }


    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public int getAmountPieces() {
        return mAmountPieces;
    }

    /**
     * This does not touch pictureId, so the stored link changes only through setPictureId.
     */
    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
