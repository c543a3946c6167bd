/*
 * Shows saved mileage records as RecyclerView rows. onBindViewHolder casts each element of obj to
 * Mileage and formats its distances, cost, fuel amount, mileage, cost per distance unit and date
 * into text. Each View_holder finds its views once and attaches a delete listener once. Only
 * position 0 shows the delete icon. When it is clicked, a confirmation dialog opens, and Delete
 * removes the pending mileages for the vehicle of the shared mileage field, then asks the host
 * ViewLogActivity to reload. Because of that cast, the context passed in must be a
 * ViewLogActivity.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewLogAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    /**
     * Elements must be Mileage instances, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    List<Object> obj;
    /**
     * Overwritten on every bind. The delete dialog reads it only when Delete is pressed, so it
     * holds whatever record was bound most recently.
     */
    Mileage mileage;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final View_holder holder = (View_holder) viewHolder;
        mileage = (Mileage) obj.get(position);
        // Only the first row offers delete
        if (position == 0) {
            holder.view_log_lay.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.row_delete_img.setVisibility(View.VISIBLE);
            holder.edit_img.setVisibility(View.GONE);
        } else {
            holder.view_log_lay.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Hiding the icon again is needed because a holder that once showed position 0 can be
            // rebound to a later position, and visibility persists across binds.
            holder.row_delete_img.setVisibility(View.GONE);
            holder.edit_img.setVisibility(View.GONE);
        }
        holder.kms_unit_txt.setText(mileage.getKmsQuantity());
        holder.kms_unit_txt1.setText(mileage.getKmsQuantity());
        // "##.##" keeps at most two decimals and drops trailing zeros, while the integer part is
        // not limited; for example 7.0 shows as "7" and 1234.5 as "1234.5".
        holder.from_km.setText(new DecimalFormat("##.##").format(mileage.getPrevKms()));
        holder.to_km.setText(new DecimalFormat("##.##").format(mileage.getCurrentKms()));
        // The units are strings from the record. A price of 500 and a fuel amount of 5 give "You
        // spent 500 <cost unit> for 5 <fuel unit> fuel."
        holder.price_ful.setText("You spent " + new DecimalFormat("##.##").format(mileage.getPrice()) + " " + mileage.getCostQuantity() + " for " +
                new DecimalFormat("##.##").format(mileage.getFuelUnit()) + " " + mileage.getFuelQuantity() + " fuel.");
        // Reads as distance per fuel, for example 45 with units "km" and "L" gives "45 km/L"; the
        // next line gives cost per distance unit in the same style.
        holder.mileag.setText(new DecimalFormat("##.##").format(mileage.getMileage()) + " " + mileage.getKmsQuantity()
                + "/" + mileage.getFuelQuantity());
        holder.per_km.setText(new DecimalFormat("##.##").format(mileage.getPerKms()) + " " + mileage.getCostQuantity()
                + "/" + mileage.getKmsQuantity());

        // The stored date is expected as year-month-day and is shown as day, abbreviated month
        // name, year. The month name follows the default locale.
        SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        // A ParseException is only printed here, not rethrown, so binding continues.
        try {
            date = parse.parse(mileage.getNotedDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.noted_dat.setText(format.format(date));
    }

    /**
     * context is later cast to ViewLogActivity by the delete dialog and is also used to build that
     * dialog and the DataBaseHelper.
     */
    public ViewLogAdapter(Context context, List<Object> obj) {
        this.context = context;
        this.obj = obj;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_log_row, viewGroup, false);
        return new View_holder(layoutView);
    }

    @Override
    public int getItemCount() {
        return this.obj.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {
        public LinearLayout view_log_lay;
        public TextView kms_unit_txt, kms_unit_txt1, from_km, to_km, price_ful, mileag, per_km, noted_dat;
        public ImageView row_delete_img, edit_img;

        /**
         * Views are looked up once per holder. The click listener set here stays with the holder
         * across rebinds, so it cannot capture a position.
         */
        View_holder(View view) {
            super(view);
            this.kms_unit_txt = (TextView) view.findViewById(R.id.view_log_row_kms_unit_txt);
            this.kms_unit_txt1 = (TextView) view.findViewById(R.id.view_log_row_kms_unit_txt1);
            this.from_km = (TextView) view.findViewById(R.id.from_kms);
            this.to_km = (TextView) view.findViewById(R.id.to_kms);
            this.price_ful = (TextView) view.findViewById(R.id.price_fuel);
            this.mileag = (TextView) view.findViewById(R.id.mileage);
            this.per_km = (TextView) view.findViewById(R.id.per_kms);
            this.noted_dat = (TextView) view.findViewById(R.id.noted_date);
            this.view_log_lay = (LinearLayout) view.findViewById(R.id.view_log_lay_bg);
            this.row_delete_img = (ImageView) view.findViewById(R.id.view_log_row_delete_img);
            this.edit_img = (ImageView) view.findViewById(R.id.view_log_row_edit_img);
            // Only reachable from the row at position 0, because every other position hides this
            // icon.
            this.row_delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder alertDialog;
                    alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage("Do you want to delete it?");
                    alertDialog.setPositiveButton("Delete",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
                                    // Deletes by the vehicle id of the mileage field, not by a
                                    // single record. refreshLogList on the host activity then
                                    // reloads the list shown.
                                    dataBaseHelper.deletePendingMileages(mileage.getMotoId());
                                    ((ViewLogActivity) context).refreshLogList();
                                }
                            });
                    alertDialog.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog and leaves the database
                                    // unchanged.
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            });


        }
    }

}
