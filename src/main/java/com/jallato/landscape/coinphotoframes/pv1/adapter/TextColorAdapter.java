/*
 * Adapts a list of integers into swatch cells for an AdapterView and outlines the one selected
 * cell with a border image. When resource is 1, each integer is treated as a color and tints a
 * stroke_rect drawable. For any other value, each integer is used as a drawable resource id.
 * setSelection records the chosen index and asks the view to redraw. No border appears until it is
 * first called.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jallato.landscape.coinphotoframes.pv1.R;

import java.util.ArrayList;

public class TextColorAdapter extends BaseAdapter

{
    private final Activity activity;
    private final ArrayList<Integer> integerArrayList;
    private final int resource;
    /**
     * Selected index kept as a string; the empty string means nothing is selected yet.
     */
    private String Selection = "";

    public TextColorAdapter(Activity activity, ArrayList<Integer> integerArrayList, int resource) {
        this.activity = activity;
        this.integerArrayList = integerArrayList;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return integerArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the integer stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new cell is inflated on every call, and the recycled view argument is not used.
        View myView = LayoutInflater.from(activity).inflate(R.layout.adapter_text_color, null, false);
        Holder holder = new Holder();
        holder.imageView = (ImageView) myView.findViewById(R.id.imageView);
        holder.border = (ImageView) myView.findViewById(R.id.border);

        // The border shows only where the stored text equals this position. After setSelection(3),
        // only cell 3 has it.
        if (Selection.equals("")) {
            holder.border.setVisibility(View.GONE);
        } else {
            if (Selection.equals(String.valueOf(position))) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.GONE);
            }
        }

        // A LightingColorFilter with the same color as multiplier and addend tints the rectangle
        // toward that color.
        if (resource == 1) {
            Drawable swatch = activity.getResources().getDrawable(R.drawable.stroke_rect);
            swatch.setColorFilter(new LightingColorFilter(integerArrayList.get(position), integerArrayList.get(position)));
            holder.imageView.setImageDrawable(swatch);
        } else if (resource == 2) {
            // The integer here is passed to setImageResource, so it must be a valid drawable
            // resource id.
            holder.imageView.setImageResource(integerArrayList.get(position));
        } else {
            holder.imageView.setImageResource(integerArrayList.get(position));
        }
        return myView;
    }

    /**
     * Storing the index and calling notifyDataSetChanged redraws every cell, which moves the
     * border to the new position.
     */
    public void setSelection(int pos) {
        Selection = String.valueOf(pos);
        notifyDataSetChanged();
    }

    class Holder {
        ImageView imageView;
        ImageView border;
    }
}
