/*
 * Lists saved vehicle lookups as rows showing owner name, registration number and fuel type. Each
 * holder listens to two views, the delete icon and the row, and sorts the taps by view id in
 * onClick. A delete removes the entry from the shared list, updates the RecyclerView and rewrites
 * the whole remaining list as JSON in SharedPreferences. A row tap copies that entry into a
 * one-element JSON list and opens OwnerInfoActivity with it.
 */
package com.dralano.vehicleinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.OwnerInfoActivity;
import com.dralano.vehicleinfo.R;
import com.dralano.vehicleinfo.model.VehicleTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.VewHolder> {
    private Context context;
    private List<VehicleTable> itemlist;
    /**
     * Fetched again on each delete tap rather than once in the constructor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public SearchHistoryAdapter(List<VehicleTable> itemlist, Context context) {
        this.itemlist = itemlist;
        this.context = context;
    }

    @Override
    public VewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_histroy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHistoryAdapter.VewHolder holder, int position) {
        // Listeners are attached on every bind, and the holder itself is the listener for both
        // views.
        holder.setListeners();
        holder.ownerName.setText(itemlist.get(position).getOwnerName());
        holder.vehicleNo.setText(itemlist.get(position).getRegNo());
        // The third text view shows the fuel type, whatever its field name suggests.
        holder.vehicleType.setText(itemlist.get(position).getFuelType());

    }

    /**
     * Removes from the list passed to the constructor, so the caller's list shrinks as well.
     * notifyItemRemoved animates the row away, and notifyItemRangeChanged rebinds the rows from
     * that position on, because their positions each moved down by one. For example, deleting
     * position 2 of 5 leaves 4 items, and the old position 3 becomes 2.
     */
    public void removeItem(int position) {
        itemlist.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, itemlist.size());

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    public class VewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView ownerName;
        public RelativeLayout rltBtn;
        public TextView vehicleNo;
        public TextView vehicleType;
        public ImageView deleteBtn;

        public VewHolder(View itemView) {

            super(itemView);
            deleteBtn = (ImageView) itemView.findViewById(R.id.img_view_delite);
            rltBtn = (RelativeLayout) itemView.findViewById(R.id.relytBtn);
            ownerName = (TextView) itemView.findViewById(R.id.txt_name);
            vehicleNo = (TextView) itemView.findViewById(R.id.txt_vehicleno);
            vehicleType = (TextView) itemView.findViewById(R.id.txt_vehiclType);
        }

        public void setListeners() {
            deleteBtn.setOnClickListener(this);
            rltBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while the holder has no valid position, as after a first
            // delete tap before the list is laid out again; such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Both views share this one handler, so the view id decides between delete and open.
            switch (v.getId()) {
                case R.id.img_view_delite:
                    // The removal has to run before serialisation, so the stored JSON no longer
                    // contains the deleted row.
                    removeItem(getAdapterPosition());
                    // Persist the updated history list
                    prefs = context.getSharedPreferences("mPref", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    // Gson turns the list into a JSON array. It is stored under all_History in the
                    // mPref file and replaces the earlier value, and apply writes it in the
                    // background.
                    String json = gson.toJson(itemlist);
                    editor.putString("all_History", json);
                    editor.apply();

                    break;
                case R.id.relytBtn:
                    callPosition(getAdapterPosition());
                    break;
            }
        }

        /**
         * Copies all thirteen fields of the tapped entry into a new VehicleTable. It wraps that
         * copy in a one-element list, so the result extra holds a JSON array with one object
         * rather than a bare object.
         */
        private void callPosition(int adapterPosition) {
            Intent intent = new Intent(context, OwnerInfoActivity.class);
            VehicleTable vehicleTable = new VehicleTable(
                    itemlist.get(adapterPosition).getId(),
                    itemlist.get(adapterPosition).getRegNo(),
                    itemlist.get(adapterPosition).getChassisNo(),
                    itemlist.get(adapterPosition).getEngineNo(),
                    itemlist.get(adapterPosition).getFitUpto(),
                    itemlist.get(adapterPosition).getFuelType(),
                    itemlist.get(adapterPosition).getInsuranceUpto(),
                    itemlist.get(adapterPosition).getMakerName(),
                    itemlist.get(adapterPosition).getOwnerName(),
                    itemlist.get(adapterPosition).getRegDate(),
                    itemlist.get(adapterPosition).getRtoName(),
                    itemlist.get(adapterPosition).getVehicleClass(),
                    itemlist.get(adapterPosition).getFuelNorms());
            List<VehicleTable> vehicleTables = new ArrayList<>();
            vehicleTables.add(vehicleTable);
            String json = new Gson().toJson(vehicleTables);
            intent.putExtra("result", json);
            context.startActivity(intent);
        }
    }
}
