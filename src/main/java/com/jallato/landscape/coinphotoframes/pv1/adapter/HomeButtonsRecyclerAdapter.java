/*
 * Supplies the buttons of one home page to a horizontal RecyclerView; HomeAdapter creates one per
 * page. Row positions are local to the page and become global indexes into the icon and text
 * arrays by adding pagePosition * cellCount. The same offset is used both when binding and when
 * reporting a click, and only the last page can hold fewer than cellCount buttons.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.listener.RecyclerItemClickListener;

public class HomeButtonsRecyclerAdapter extends RecyclerView.Adapter {
    private final int pagePosition;
    private Context context;
    private final int[] homeButtonIcons;
    private final int[] homeButtonTxt;
    private RecyclerItemClickListener.OnItemClickListener homeButtonsClickListener;
    private int cellCount;
    private final LayoutInflater inflater;

    HomeButtonsRecyclerAdapter(Context context, int pagePosition, int[] homeButtonIcons, int[] homeButtonTxt,
                               int cellCount, RecyclerItemClickListener.OnItemClickListener homeButtonsClickListener) {
        this.context = context;
        this.pagePosition = pagePosition;
        this.homeButtonIcons = homeButtonIcons;
        this.homeButtonTxt = homeButtonTxt;
        this.cellCount = cellCount;
        this.homeButtonsClickListener = homeButtonsClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Same ceiling page count as HomeAdapter.getCount, so both agree on which page is last.
        float count = (float) homeButtonIcons.length / cellCount;
        float f = (float) Math.round(count);
        int n = Math.round(count);
        if (count > f) {
            n++;
        }
        // The last page holds the remainder, unless the buttons fill it completely
        if (pagePosition + 1 == n && homeButtonIcons.length % cellCount != 0) {
            // With 10 icons and 4 per page there are 3 pages, and the third shows 10 % 4 = 2
            // buttons; with 8 icons every page shows 4.
            return homeButtonIcons.length % cellCount;
        } else {
            return cellCount;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.bottom_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Narrows the holder so the private overload can reach its views; onCreateViewHolder
        // creates only this ViewHolder type.
        onBindViewHolder((ViewHolder) holder, position);
    }

    private void onBindViewHolder(final ViewHolder holder, int position) {
        // On page 2, row 1 with 4 per page binds button 9. homeButtonTxt is indexed the same way,
        // so it needs at least as many entries as homeButtonIcons.
        int currentPosition = position + pagePosition * cellCount;
        // The getDrawable overload that takes a theme exists only from API 23; older devices use
        // the deprecated one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            holder.imageView.setBackground(context.getResources().getDrawable(homeButtonIcons[currentPosition]));
        } else {
            holder.imageView.setBackground(context.getResources().getDrawable(homeButtonIcons[currentPosition], null));
        }
        holder.textView.setText(context.getResources().getText(homeButtonTxt[currentPosition]));
        // Reports the global index from the holder's position at click time, the same index used
        // when binding.
        holder.itemView.setOnClickListener(v -> homeButtonsClickListener.onItemClick(holder.getAdapterPosition()
                + pagePosition * cellCount));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
