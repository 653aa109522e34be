/*
 * Process-wide testing flag held in a static field; it is false until setIsTesting changes it.
 */
package puzzle.lorberex.com.puzzle.utils;

public class TestUtils {

	private static boolean mIsTesting;


	public static void setIsTesting(boolean isTesting) {
		mIsTesting = isTesting;
	}


	public static boolean isTesting() {
		return mIsTesting;
	}
}
