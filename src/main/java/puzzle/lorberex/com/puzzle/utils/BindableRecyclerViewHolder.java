/*
 * Holder that keeps just the item view; the adapter binds through that view.
 */
package puzzle.lorberex.com.puzzle.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BindableRecyclerViewHolder extends RecyclerView.ViewHolder {

	public BindableRecyclerViewHolder(View itemView) {
		super(itemView);
	}
}
