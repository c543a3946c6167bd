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
 * attached.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> {
	Context context;


	public List<Object> mRecyclerViewItems;

	public RecyclerViewAdapter(Context context, List<Object> mRecyclerViewItems) {
		this.mRecyclerViewItems = mRecyclerViewItems;
		this.context = context;

	}

	@Override
	public int getItemCount() {
		return mRecyclerViewItems.size();
	}

	/**
	 * The second argument is the view type, not a position, whatever its name.
	 */
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});


	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * This field hides the base class itemView and holds the delete image, so holder.itemView
		 * in onBindViewHolder is that image, not the whole row.
		 */
		ImageView itemView;
		TextView itemName;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = (ImageView) itemView.findViewById(R.id.item_delete);
			this.itemName = (TextView) itemView.findViewById(R.id.item_name);

		}
	}
}
