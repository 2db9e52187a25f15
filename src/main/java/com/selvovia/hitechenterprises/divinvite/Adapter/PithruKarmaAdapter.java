/*
 * Shows PithruKarma items in a RecyclerView using the pithrukarma_list row layout and lets a
 * caller react to taps on a row. The caller registers an OnItemClickListener, and the view
 * holder's click handler forwards the tapped row's current adapter position to it. Binding fills
 * the name, dakshina, time and description views, makes the last three scroll inside their own
 * bounds, and loads the item's image through Picasso.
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

public class PithruKarmaAdapter extends RecyclerView.Adapter<PithruKarmaAdapter.PithruKarmaViewHolder> {

    /**
     * Null until setOnItemClickListener is called, and taps before that are ignored.
     */
    private OnItemClickListener mListener;

    private Context mCtx;
    private ArrayList<PithruKarma> pithruKarmaList;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops click forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public PithruKarmaAdapter(Context mCtx, ArrayList<PithruKarma> pithruKarmaList){
        this.mCtx = mCtx;
        this.pithruKarmaList = pithruKarmaList;
    }



    @NonNull
    @Override
    public PithruKarmaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with no parent, leaving the RecyclerView to attach the row.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.pithrukarma_list,null);
        return new PithruKarmaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PithruKarmaViewHolder holder, int position) {
        PithruKarma pithruKarma = pithruKarmaList.get(position);

        // getImage returns the full URL, base address included, so it can be handed straight to
        // Picasso.
        String imageUrl = pithruKarma.getImage();
        String lordname = pithruKarma.getName();
        String dakshina = pithruKarma.getDakshina();
        String time =  pithruKarma.getTime();
        String Description = pithruKarma.getDescription();

        //binding the data with the viewholder views
        holder.textViewName.setText(lordname);
        // A single space is put before the dakshina text, so a value of 500 is shown as " 500".
        holder.textViewDakshina.setText(" " + dakshina);
        // ScrollingMovementMethod lets text longer than the view's height scroll inside the view,
        // and each text view is given one when its row is bound.
        holder.textViewDakshina.setMovementMethod(new ScrollingMovementMethod());
        holder.textViewTime.setText(time);
        holder.textViewTime.setMovementMethod(new ScrollingMovementMethod());
        holder.textdescription.setText(Description);
        holder.textdescription.setMovementMethod(new ScrollingMovementMethod());

        // Picasso loads the image in the background and writes it into the ImageView; fit() waits
        // until the view has been measured, and centerInside() scales the image down to lie wholly
        // within it.
        Picasso.with(mCtx).load(imageUrl).fit().centerInside().into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return pithruKarmaList.size();
    }



    /**
     * Looks up the row's views once; some of them are found here but never written to by
     * onBindViewHolder.
     */
    class PithruKarmaViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewDakshina, textViewLordName, textViewAmount,textViewTime,textViewBooking,textdescription,booknow;

        ImageView imageView;



        public PithruKarmaViewHolder(@NonNull View itemView) {
            super(itemView);


            textViewName = itemView.findViewById(R.id.lordname);
            imageView = itemView.findViewById(R.id.image);
            textViewDakshina =  itemView.findViewById(R.id.dakshina);
            textViewTime = itemView.findViewById(R.id.booking);
            textViewLordName = itemView.findViewById(R.id.Name);
            textViewAmount = itemView.findViewById(R.id.Dakshina);
            textdescription = itemView.findViewById(R.id.description);
            textViewBooking = itemView.findViewById(R.id.Time);
            booknow = itemView.findViewById(R.id.BOOK);




            // The listener is set once per row when the holder is created, and it reads the
            // position only at tap time, so it stays correct after the row is recycled or the list
            // shifts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition gives the row's position in the adapter at the moment
                        // of the tap.
                        int position = getAdapterPosition();
                        // NO_POSITION is returned while the row is being removed or the layout has
                        // not yet caught up, and such taps are dropped rather than passed on with
                        // an invalid index.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });

        }


    }




}
