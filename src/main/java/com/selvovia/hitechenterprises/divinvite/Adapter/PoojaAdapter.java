/*
 * Shows PoojaService items in a RecyclerView using the pooja_service_list row layout and reports
 * row taps to a registered listener. The view holder's click handler turns a tap into the row's
 * current adapter position and calls the OnItemClickListener. Binding copies the name, dakshina,
 * time and description into their views, makes the last three scroll inside their bounds, and
 * loads the service image with Picasso.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovia.hitechenterprises.divinvite.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PoojaAdapter extends RecyclerView.Adapter<PoojaAdapter.PoojaViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and taps made before then are ignored.
     */
    private OnItemClickListener mListener;

    private Context mContext;
    private ArrayList<PoojaService> mPoojaList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A later call replaces the earlier listener, and null turns forwarding off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        mListener = listener;
    }

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public PoojaAdapter(Context context, ArrayList<PoojaService> poojaList) {

        mContext = context;
        mPoojaList = poojaList;

    }

    @NonNull
    @Override
    public PoojaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // without attaching it, since the RecyclerView adds the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.pooja_service_list, parent, false);
        return new PoojaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PoojaViewHolder holder, int position) {

        PoojaService poojaService = mPoojaList.get(position);

        // getImage already prefixes the base address, so this is a complete URL for Picasso.
        String imageUrl = poojaService.getImage();
        String lordname = poojaService.getName();
        String dakshina = poojaService.getDakshina();
        String time = poojaService.getTime();
        String Description = poojaService.getDescription();


        //binding the data with the viewholder views
        holder.textViewName.setText(lordname);
        // Prefixes one space, so a dakshina of 250 is shown as " 250".
        holder.textViewDakshina.setText(" " + dakshina);
        // ScrollingMovementMethod lets text longer than the view scroll inside it; a new one is
        // set each time the row is bound.
        holder.textViewDakshina.setMovementMethod(new ScrollingMovementMethod());
        holder.textViewTime.setText(time);
        holder.textViewTime.setMovementMethod(new ScrollingMovementMethod());
        holder.textdescription.setText(Description);
        holder.textdescription.setMovementMethod(new ScrollingMovementMethod());

        // Picasso fetches the image in the background and sizes it after the view is measured
        // (fit), scaling it to lie within the bounds (centerInside).
        Picasso.with(mContext).load(imageUrl).fit().centerInside().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mPoojaList.size();
    }


    /**
     * Holds the row's views, found once at creation; only some of them are filled by
     * onBindViewHolder.
     */
    public class PoojaViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName, textViewDakshina, textViewTime, textViewLordName, textViewAmount, textViewBooking;
        public TextView textdescription, booknow;
        public ImageView imageView;

        public PoojaViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.Abishiekam);
            imageView = itemView.findViewById(R.id.imageView2);
            textViewDakshina = itemView.findViewById(R.id.Abishiekam2);
            textViewTime = itemView.findViewById(R.id.NameHere);
            textViewLordName = itemView.findViewById(R.id.Name);
            textViewAmount = itemView.findViewById(R.id.Dakshina);
            textViewBooking = itemView.findViewById(R.id.Time);
            textdescription = itemView.findViewById(R.id.description);
            booknow = itemView.findViewById(R.id.BOOK);


            // Set once per holder, and the position is read at tap time, so recycled rows report
            // their current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Skips taps while the row has no valid adapter position, such as during
                        // removal, so the listener never gets NO_POSITION.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }
    }


}
