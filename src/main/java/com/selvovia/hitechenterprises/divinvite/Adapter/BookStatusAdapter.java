/*
 * Shows BookStatus entries in a RecyclerView using the book_status_list row layout. Binding copies
 * the entry's fields into the row's text views, puts the status into a second text view whose
 * background color depends only on the row position, and sets a cancel button that opens
 * CancelActivity. Every bound row gets a new click listener, so a recycled row never keeps the
 * listener from its previous position.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvovia.hitechenterprises.divinvite.CancelActivity;
import com.selvovia.hitechenterprises.divinvite.R;

import java.util.List;

public class BookStatusAdapter extends RecyclerView.Adapter<BookStatusAdapter.BookViewHolder> {

    private Context mCtx;
    private List<BookStatus> bookStatusList;

    public BookStatusAdapter(Context mCtx, List<BookStatus> bookStatusList) {
        this.mCtx = mCtx;
        this.bookStatusList = bookStatusList;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.book_status_list, null);
        return new BookStatusAdapter.BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        BookStatus bookStatus = bookStatusList.get(position);

        //binding the data with the viewholder views
        holder.textViewName.setText(bookStatus.getName());
        // getMobile already returns a String, so String.valueOf leaves any non-null value
        // unchanged.
        holder.textViewMobile.setText(String.valueOf(bookStatus.getMobile()));
        holder.textViewDate.setText(bookStatus.getDate());
        holder.textViewStatus.setText(bookStatus.getStatus());
        holder.textViewTemple.setText(bookStatus.getTemple());
        // The status is shown twice, once in the plain status view and once in the colored view
        // set below.
        holder.textViewStatus2.setText(bookStatus.getStatus());



        // The color depends on the position, not on the status text: position 0 is blue, odd
        // positions are red and other even positions are green, so rows 0, 1, 2, 3, 4 come out
        // blue, red, green, red, green.
        if (position==0){
            holder.textViewStatus2.setText(bookStatus.getStatus());
            holder.textViewStatus2.setBackgroundColor(Color.BLUE);
        }
        else if (position%2==1){
            holder.textViewStatus2.setText(bookStatus.getStatus());
            holder.textViewStatus2.setBackgroundColor(Color.RED);
        }
        else if (position%2==0){
            holder.textViewStatus2.setText(bookStatus.getStatus());
            holder.textViewStatus2.setBackgroundColor(Color.GREEN);
        }


        // The intent carries no extras, so CancelActivity is not told which booking was tapped.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cancel = new Intent(mCtx,CancelActivity.class);
                mCtx.startActivity(cancel);

            }
        });


    }

    @Override
    public int getItemCount() {
        return bookStatusList.size();
    }


    /**
     * Caches the row's text views, the cancel button and the colored status view so binding needs
     * no lookups.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewMobile, textViewDate, textViewStatus, textViewTemple;

        Button cancel;

        TextView textViewStatus2;

        public BookViewHolder(View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.lordname);
            textViewMobile = itemView.findViewById(R.id.dakshina);
            // The date goes to the view with id booking, the status to dateset, and the temple to
            // StatusSet.
            textViewDate = itemView.findViewById(R.id.booking);
            textViewStatus = itemView.findViewById(R.id.dateset);
            textViewTemple = itemView.findViewById(R.id.StatusSet);
            cancel = itemView.findViewById(R.id.cancel);
            textViewStatus2 = itemView.findViewById(R.id.WAITING);
        }

    }

}
