/*
 * Pairs a picture with its points, solve count and elapsed milliseconds, and decides whether it is
 * locked against a star threshold.
 */
package puzzle.lorberex.com.puzzle.models;

public class PuzzleHighScore {
    Picture picture;
    private int points;
    private int starsRequired;
    private int timesSolved;
    private long elapsedMs;

    /**
     * starsRequired is not set here and stays 0 until setStarsRequired runs. Until then isLocked
     * is false for any star count of zero or more.
     */
    public PuzzleHighScore(Picture picture, int points, int timesSolved, long elapsedMs){
        this.picture = picture;
        this.points = points;
        this.timesSolved = timesSolved;
        this.elapsedMs = elapsedMs;
    }

    public Picture getPicture() {
        return picture;
    }

    public int getPoints() {
        return points;
    }

    public int getTimesSolved() {
        return timesSolved;
    }

    public boolean isLocked(int stars){
        // True when stars is below starsRequired; for example with starsRequired 5, stars 4 gives
        // true and stars 5 gives false.
        return stars < this.starsRequired;
    }

    public void setStarsRequired(int starsRequired) {
        this.starsRequired = starsRequired;
    }

    public int starsRequired() {
        return starsRequired;
    }

    public long getElapsedMs() {
        return elapsedMs;
    }
}
