/*
 * RecyclerView adapter that inflates one layout for every row. It binds each row by handing the
 * row's model to the inflated view itself. Data comes from an IQueryable, given in the constructor
 * or through setCollection. A single optional click listener receives the row view and its
 * position.
 */
package puzzle.lorberex.com.puzzle.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorberex.android.core.bindable.IBindableListItemView;
import com.lorberex.android.core.bindable.IBindableView;
import com.lorberex.android.core.collections.IQueryable;

public class BindableReyclerViewAdapter<M> extends RecyclerView.Adapter<BindableRecyclerViewHolder> {

	private Context mContext;
	private int mLayoutResourceId;
	private IQueryable<M> mData;
	private BindableItemClickListener clickListener;
	/**
	 * Built from mContext in init, which every constructor calls.
	 */
	private LayoutInflater mLayoutInflater;


	public BindableReyclerViewAdapter(Context mContext, int mLayoutResourceId) {
		this.mContext = mContext;
		this.mLayoutResourceId = mLayoutResourceId;
		init();
	}


	public BindableReyclerViewAdapter(Context mContext, int mLayoutResourceId, IQueryable<M> data) {
		this.mContext = mContext;
		this.mLayoutResourceId = mLayoutResourceId;
		this.mData = data;
		init();
	}


	private void init() {
		mLayoutInflater = LayoutInflater.from(mContext);
	}


	public void setCollection(IQueryable<M> data) {
		mData = data;
		// Replacing the collection redraws every row. Passing null empties the list, because
		// getItemCount then returns 0.
		notifyDataSetChanged();
	}


	@Override
	public BindableRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = mLayoutInflater.inflate(mLayoutResourceId, parent,false);
		return new BindableRecyclerViewHolder(view);
	}


	public M getItem(int position) {
		return mData.getItem(position);
	}


	@Override
	public void onBindViewHolder(final BindableRecyclerViewHolder holder, final int position) {
		// A view implementing IBindableView is bound without its position, even if it also
		// implements IBindableListItemView. A view implementing neither gets no data but still
		// gets the click handler.
		if (holder.itemView instanceof IBindableView)
			((IBindableView<M>) holder.itemView).bind(getItem(position));
		else if (holder.itemView instanceof IBindableListItemView)
			((IBindableListItemView<M>) holder.itemView).bind(getItem(position), position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The position is the one captured at bind time. The listener field is read only
				// when the tap happens, so a listener set later is still reached.
				fireclickListener(v, position);
			}
		});

	}


	public void setBindableItemClickListener(BindableItemClickListener listener) {
		clickListener = listener;
		if (getItemCount() > 0) {
			notifyDataSetChanged();
		}
	}


	private void fireclickListener(View v, int position) {
		if (clickListener != null) {
			clickListener.onItemClicked(v, position);
		}
	}


	@Override
	public int getItemCount() {
		return (mData == null) ? 0 : mData.getCount();
	}
}
