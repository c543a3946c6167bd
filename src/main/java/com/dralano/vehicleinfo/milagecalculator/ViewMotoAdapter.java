/*
 * Lists vehicles from mMotoLis. Each row shows the name, the registration number when one is
 * present, and either the stored image or a placeholder, plus edit and delete buttons. Edit starts
 * AddMotoActivity with the vehicle id under the extra "id". Delete passes the id to deleteMoto on
 * the host ViewMotoActivity, so the context must be that activity. Rows are recycled through a
 * holder kept in each view's tag.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralano.vehicleinfo.R;

import java.util.List;

public class ViewMotoAdapter extends BaseAdapter{

    List<Moto> mMotoLis;

    Context context;

    private class ViewHolder{

        TextView motoNm;

        TextView regNo;

        ImageView motoImg;

        TextView editBtn;

        TextView deleteBtn;

    }

    public ViewMotoAdapter(Context context, List<Moto> moto_my) {
        this.context=context;
        this.mMotoLis=moto_my;
    }

    @Override

    public int getCount() {

        // The row count always matches the current size of the list object given to the
        // constructor.
        return mMotoLis.size();

    }



    @Override

    public Object getItem(int position) {

        return null;

    }



    @Override

    public long getItemId(int position) {

        return 0;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        ViewHolder holder;

        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null parent, so the root layout's own layout parameters are not
            // applied from a parent.
            v = inflater.inflate(R.layout.view_moto_row, null);

            holder = new ViewHolder();

            holder.motoImg = (ImageView) v.findViewById(R.id.view_moto_img);

            holder.motoNm = (TextView) v.findViewById(R.id.view_moto_name);

            holder.regNo = (TextView)v.findViewById(R.id.view_moto_reg_no);

            holder.editBtn = (TextView) v.findViewById(R.id.view_moto_edit);

            holder.deleteBtn = (TextView) v.findViewById(R.id.view_moto_delete);


            v.setTag(holder);



        } else

            holder = (ViewHolder) v.getTag();

        holder.motoNm.setText(mMotoLis.get(position).getMotoName());

        // null and "" both hide the registration field. The explicit GONE resets a recycled row
        // that showed one earlier.
        if(mMotoLis.get(position).getRegNo() != null && !mMotoLis.get(position).getRegNo().equals("") ){

            holder.regNo.setText(mMotoLis.get(position).getRegNo());

            holder.regNo.setVisibility(View.VISIBLE);

        }else{

            holder.regNo.setVisibility(View.GONE);

        }

        if(mMotoLis.get(position).getImage() != null ){

            holder.motoImg.setImageBitmap(BitmapClass.toBitmap(mMotoLis.get(position).getImage()));

        }else{

            holder.motoImg.setImageResource(R.drawable.ic_vehicle);

        }

        // Listeners are replaced on every call, so a recycled row's buttons act on the position it
        // is currently bound to.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent in = new Intent( context, AddMotoActivity.class );

                // The id is sent under the key "id", which the edit screen must read with the same
                // key.
                in.putExtra( "id", mMotoLis.get( position ).getMotoId() );

                context.startActivity( in );

            }

        });

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                ((ViewMotoActivity)context).deleteMoto(mMotoLis.get(position).getMotoId());

                // Redraws rows from mMotoLis; the rows change only if deleteMoto altered that same
                // list object.
                notifyDataSetChanged();

            }



        });

        return v;



    }

}
