/*
 * The host creates the fragment through newInstance, and the choice of list is kept in its
 * arguments. Each onCreateView resolves the list once from the static AppsHubActivity.storeAdsData
 * and captures it in an anonymous adapter. The adapter shows the name and Glide-loaded icon of
 * each app and sends taps to RequestUtils.selectRateUs.
 */
package com.jallato.landscape.coinphotoframes.pv1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.AppsHubActivity;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.StoreAdsData;
import com.jallato.landscape.coinphotoframes.pv1.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the app hub: the Home, Top or New list (chosen by title, as missing lists shift the
 * positions) or, from storeHomeSize on, one category of AppsHubActivity.storeAdsData.
 */
public class AppsHubFragment extends Fragment {

    /**
     * The values are stored as arguments, not fields, so they survive the system recreating the
     * fragment.
     */
    public static AppsHubFragment newInstance(int position, String title, int storeHomeSize) {
        AppsHubFragment fragment = new AppsHubFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", title);
        args.putInt("storeHomeSize", storeHomeSize);
        fragment.setArguments(args);
        return fragment;
    }

    private List<StoreAdsData.StoreSubData> apps() {
        StoreAdsData data = AppsHubActivity.storeAdsData;
        Bundle args = getArguments();
        int home = args.getInt("storeHomeSize");
        int position = args.getInt("position");
        String title = args.getString("title");
        // Example: with storeHomeSize 3, position 4 reads category 1. A title that is neither Home
        // nor Top reads the New list. Null data or a null list becomes an empty list, so the
        // adapter never sees null.
        List<StoreAdsData.StoreSubData> list = data == null ? null : position >= home
                ? data.getCategoryList().get(position - home).getCatSubList()
                : "Home".equals(title) ? data.getStoreHomeList()
                : "Top".equals(title) ? data.getStoreTopList() : data.getStoreNewList();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_apps_hub, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<StoreAdsData.StoreSubData> apps = apps();
        // The list is captured once, so a later change to storeAdsData shows only after the view
        // is recreated.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_apps_hub, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                StoreAdsData.StoreSubData app = apps.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txtApp)).setText(app.getAppName());
                // The app image path is appended to a fixed host. Glide is bound to the fragment,
                // so its loads stop with the fragment's lifecycle.
                Glide.with(AppsHubFragment.this).load("http://ads-host.example/" + app.getAppImage())
                        .into((ImageView) holder.itemView.findViewById(R.id.imgApp));
                // The app's store link when the entry has one, else its package.
                String target = app.getAppsSubList() != null && !app.getAppsSubList().isEmpty()
                        ? app.getAppsSubList().get(0).getAppLink() : app.getAppPackage();
                holder.itemView.setOnClickListener(v -> RequestUtils.selectRateUs(getActivity(), target));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
        return recyclerView;
    }
}
