/*
 * Lists font previews in a RecyclerView. Row 0 uses the default typeface, rows below
 * listFonts.size() load bundled fonts from the assets folder typeface/, and later rows load files
 * from the directory returned by FileUtil.getFontsFileDir. Every bind recolours its row, marking
 * the index last given to setSelection and showing the rest in white.
 */
package com.jallato.landscape.coinphotoframes.pv1.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;

import java.io.File;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private AssetManager am;
    /**
     * Empty means nothing is selected yet; otherwise it holds the selected row as decimal text,
     * set only by setSelection.
     */
    private String Selection = "";
    /**
     * Listed again on every count and every directory-font bind, so files added to or removed from
     * the directory change the row count.
     */
    private final File fontsFile;
    private final List<String> listFonts;
    private final Activity localActivity;

    public FontAdapter(Activity localActivity, List<String> listFonts) {
        this.localActivity = localActivity;
        this.listFonts = listFonts;
        fontsFile = FileUtil.getFontsFileDir(localActivity);
        am = this.localActivity.getAssets();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(localActivity).inflate(R.layout.adapter_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (Selection.equals("")) {
            holder.textView.setTextColor(ContextCompat.getColor(localActivity, R.color.white));
        } else {
            if (position == Integer.parseInt(Selection)) {
                holder.textView.setTextColor(ContextCompat.getColor(localActivity,
                        R.color.Button_Selected_Color));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(localActivity, R.color.white));
            }
        }

        Typeface tf = Typeface.DEFAULT;

        // Row 0 keeps Typeface.DEFAULT even though listFonts has an entry at index 0.
        if (position != 0) {
            if (position < listFonts.size()) {
                tf = Typeface.createFromAsset(am, "typeface/" + listFonts.get(position));
            } else {
                try {
                    // Directory fonts come after the asset names: with 5 asset names, row 7 opens
                    // the directory entry at index 2 (7 - 5). A failure is logged and the row
                    // keeps the default typeface.
                    tf = Typeface.createFromFile(FileUtil.getFontsFileDir(localActivity).toString() + "/" + fontsFile.list()[position - listFonts.size()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        holder.textView.setTypeface(tf);
    }

    @Override
    public int getItemCount() {
        return fontsFile.list().length + listFonts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Rebinds every row, because the previously marked row must also be turned back to white.
     */
    public void setSelection(int position) {
        Selection = String.valueOf(position);
        notifyDataSetChanged();
    }
}
