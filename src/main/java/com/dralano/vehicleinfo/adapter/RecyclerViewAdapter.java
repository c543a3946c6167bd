/*
 * Sizes a RecyclerView from a caller-supplied list of arbitrary objects. Each position gets a
 * fresh search_item row, and its holder looks up a delete image and a name text view.
 */
package com.dralano.vehicleinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.R;

import java.util.List;

/**
 * Binds no data; each row shows the search_item layout as inflated, with only a click listener
 * attached to its delete image.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> {
	Context context;


	/**
	 * Public and held by reference, so a caller that changes this list changes the count the
	 * RecyclerView sees the next time it asks.
	 */
	public List<Object> mRecyclerViewItems;

	public RecyclerViewAdapter(Context context, List<Object> mRecyclerViewItems) {
		this.mRecyclerViewItems = mRecyclerViewItems;
		this.context = context;

	}

	@Override
	public int getItemCount() {
		return mRecyclerViewItems.size();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {

		// A new listener object is created on each bind and replaces any listener set when this
		// holder was bound before.
		holder.itemDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});


	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView itemDelete;
		TextView itemName;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemDelete = (ImageView) itemView.findViewById(R.id.item_delete);
			this.itemName = (TextView) itemView.findViewById(R.id.item_name);

		}
	}
}
