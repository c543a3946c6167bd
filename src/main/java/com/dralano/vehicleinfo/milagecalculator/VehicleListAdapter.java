/*
 * Supplies vehicle rows to a spinner-style list. The closed view and the dropdown view are both
 * built by getRowView, so they look the same. The String array passed to the superclass sets how
 * many rows there are, while each row's name, registration number and image come from moto_my at
 * the same index. getRowView inflates a row only when no recycled view is offered, and caches its
 * children in a holder kept in the view's tag.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralano.vehicleinfo.R;

import java.util.List;

public class VehicleListAdapter extends ArrayAdapter<String> {

    Context context;
    /**
     * Read by position in getRowView, so it needs at least as many entries as the objects array,
     * or get(position) throws IndexOutOfBoundsException.
     */
    List<Moto> moto_my;

    private class ViewHolder {
        TextView row_name, regNo;
        ImageView motoImg;
    }

    /**
     * objects only sets the row count for the superclass; the text shown comes from _moto_my.
     */
    public VehicleListAdapter(Context context, int textViewResourceId, String[] objects, List<Moto>_moto_my) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.moto_my = _moto_my;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);

    }

    /**
     * Shared by getView and getDropDownView. It reuses convertView when given one and otherwise
     * inflates moto_spinner_row without attaching it, because the parent adds the returned view
     * itself.
     */
    public View getRowView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.moto_spinner_row, parent, false);
            holder.row_name = (TextView) v.findViewById(R.id.moto_row_name);
            holder.regNo = (TextView) v.findViewById(R.id.moto_row_reg_no);
            holder.motoImg = (ImageView)v.findViewById(R.id.moto_row_img);
            // Storing the holder in the tag lets the else branch skip the findViewById lookups on
            // recycled rows.
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.row_name.setText(moto_my.get(position).getMotoName());
        // Both null and "" hide the field. Setting GONE explicitly matters because a recycled row
        // may still be VISIBLE from an earlier vehicle.
        if(moto_my.get(position).getRegNo() != null && !moto_my.get(position).getRegNo().equals("") ){
            holder.regNo.setText(moto_my.get(position).getRegNo());
            holder.regNo.setVisibility(View.VISIBLE);
        }else{
            holder.regNo.setVisibility(View.GONE);
        }
        // A vehicle without an image shows the placeholder, also on a recycled row.
        if(moto_my.get(position).getImage() != null ){
            holder.motoImg.setImageBitmap(BitmapClass.toBitmap(moto_my.get(position).getImage()));
        }else{
            holder.motoImg.setImageResource(R.drawable.ic_vehicle);
        }

        return v;
    }
}
