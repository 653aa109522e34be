/*
 * Receives the tapped item view and the adapter position it was bound at.
 */
package puzzle.lorberex.com.puzzle.utils;

import android.view.View;

public interface BindableItemClickListener {

	void onItemClicked(View view, int position);
}
