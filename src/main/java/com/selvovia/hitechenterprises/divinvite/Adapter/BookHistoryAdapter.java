/*
 * Displays a list of BookHistory entries in a RecyclerView. One row is inflated per visible item
 * from the history_list layout. Each row's text views are looked up once in the view holder, and
 * onBindViewHolder then copies six fields from the entry at that position into them. The list is
 * held by reference, so changes made by the caller are only drawn after the caller notifies the
 * adapter.
 */
package com.selvovia.hitechenterprises.divinvite.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvovia.hitechenterprises.divinvite.R;

import java.util.List;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.BookHistoryViewHolder> {

    private Context mCtx;
    private List<BookHistory> bookHistoryList;

    public BookHistoryAdapter(Context mCtx, List<BookHistory> bookHistoryList) {
        this.mCtx = mCtx;
        this.bookHistoryList = bookHistoryList;
    }

    @Override
    public BookHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the RecyclerView attaches the row itself after this method
        // returns.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.history_list, null);
        return new BookHistoryAdapter.BookHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookHistoryViewHolder holder, int position) {
        // The position is always below getItemCount(), so this lookup stays inside the list.
        BookHistory bookHistory = bookHistoryList.get(position);

        //binding the data with the viewholder views
        holder.textViewName.setText(bookHistory.getName());
        holder.textViewMobile.setText(bookHistory.getMobile());
        holder.textViewEmail.setText(bookHistory.getEmail());
        holder.textViewPlace.setText(bookHistory.getPlace());
        holder.textViewDate.setText(bookHistory.getDate());
        holder.textViewFamily.setText(bookHistory.getFamilystatus());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return bookHistoryList.size();
    }


    /**
     * Finds each row's text views once when the row is created, so binding a recycled row needs no
     * further lookups.
     */
    class BookHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName, textViewMobile, textViewEmail, textViewPlace, textViewDate, textViewFamily;

        public BookHistoryViewHolder(View itemView) {
            super(itemView);

            textViewName = itemView.findViewById(R.id.lordname);
            // The mobile number is shown in the view with id dakshina, and the date and family
            // status in dateset and StatusSet.
            textViewMobile = itemView.findViewById(R.id.dakshina);
            textViewEmail = itemView.findViewById(R.id.txt_email);
            textViewPlace = itemView.findViewById(R.id.place);
            textViewDate = itemView.findViewById(R.id.dateset);
            textViewFamily = itemView.findViewById(R.id.StatusSet);


        }

    }

}
