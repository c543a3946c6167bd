/*
 * Feeds a list widget from a list of FillterClass entries, showing each entry's name and number in
 * a celibs_item row. getView reuses a recycled row when one is passed in and takes its cached text
 * views from the view tag. Otherwise it inflates a new row and stores a ViewHolder as the tag, so
 * views are looked up only once per row.
 */
package com.dralano.vehicleinfo.celebrityvehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralano.vehicleinfo.R;

import java.util.ArrayList;

public class AllCelebsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<FillterClass> celebsList = new ArrayList<>();
    private Context context;
    private FillterClass celebData;

    public AllCelebsAdapter(Context applicationContext, int listfragment, ArrayList<FillterClass> celebsList) {
        try {
            this.context = applicationContext;
            this.celebsList = celebsList;
            // If this throws, the error is only printed and mInflater stays null, so the first
            // getView that needs a new row fails inside its own catch.
            this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return celebsList.size();
    }

    @Override
    public FillterClass getItem(int position) {
        return celebsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = this.mInflater.inflate(R.layout.celibs_item, null);
                viewHolder.numtxt = (TextView) view.findViewById(R.id.number);
                viewHolder.filterTxt = (TextView) view.findViewById(R.id.name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Overwritten on each call, so this field only holds the entry bound most recently.
            this.celebData = getItem(position);
            viewHolder.filterTxt.setText(this.celebData.name);
            viewHolder.numtxt.setText(this.celebData.number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ViewHolder {
        TextView filterTxt;
        ImageView imageView;
        TextView numtxt;
    }
}
