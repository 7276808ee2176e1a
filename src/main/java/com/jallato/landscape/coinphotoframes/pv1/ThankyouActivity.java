package com.jallato.landscape.coinphotoframes.pv1;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallato.landscape.coinphotoframes.pv1.adapter.CloseAdsAdapter;

/**
 * The exit screen: the more-apps grid of the home ads' back details; leaving it ends the app.
 */
public class ThankyouActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        RecyclerView grid = findViewById(R.id.recyclerMoreApps);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new CloseAdsAdapter(this));
        findViewById(R.id.btnExit).setOnClickListener(v -> finishAffinity());
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
