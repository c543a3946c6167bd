/*
 * Shows a list of DisplayData key/value pairs in a RecyclerView, one listimage_item row per entry,
 * with the key in the emptxt view and the value in the empInformation view. Both views get the
 * typeface returned by Utils.setRobotMedium on every bind. The adapter keeps the caller's list by
 * reference rather than copying it, so getItemCount always reports that list's current size.
 */
package com.dralano.vehicleinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.R;
import com.dralano.vehicleinfo.model.DisplayData;
import com.dralano.vehicleinfo.utils.Utils;

import java.util.ArrayList;

public class OwnerAdapter extends RecyclerView.Adapter<OwnerAdapter.VewHolder> {
    private Context context;
    /**
     * The empty list made here is replaced by the constructor argument, so a null argument makes
     * getItemCount throw a NullPointerException.
     */
    private ArrayList<DisplayData> itemlist = new ArrayList<DisplayData>();

    public OwnerAdapter(ArrayList<DisplayData> itemlist, Context context) {
        this.itemlist = itemlist;
        this.context = context;
    }

    @Override
    public VewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listimage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OwnerAdapter.VewHolder holder, int position) {
        // Key and value are read from the same position, so each row pairs one entry's key with
        // that entry's own value.
        holder.emptxt.setText(itemlist.get(position).getKey());
        holder.empInformation.setText(itemlist.get(position).getValue());
        holder.emptxt.setTypeface(Utils.setRobotMedium(context));
        holder.empInformation.setTypeface(Utils.setRobotMedium(context));

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    public class VewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView emptxt;
        public TextView empInformation;

        public VewHolder(View itemView) {

            super(itemView);
            // Both views are looked up once per holder, so each bind only sets their text and
            // typeface.
            emptxt = (TextView) itemView.findViewById(R.id.emptxt);
            empInformation = (TextView) itemView.findViewById(R.id.empInformation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

    }

}
