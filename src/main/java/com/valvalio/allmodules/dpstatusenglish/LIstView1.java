/*
 * Same selection screen as LIstView, but with the action bar hidden and the list loaded directly
 * in onCreate. The title comes from "stickerTextName" and the rows from the first array parsed out
 * of the file at "urlValue". notice_array is the adapter's backing list. A tap returns the entry
 * under "categoryData" with result code 11 and finishes; cancel finishes with no result.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.activity.CategoryGridView;
import com.jallato.landscape.coinphotoframes.pv1.activity.ImageEffectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LIstView1 extends BaseActivity {

    TextView categoryGetText, getcategoryname;
    ListView listView;
    ImageButton cancelBtn;
    ArrayAdapter<String> adapter;
    /**
     * Hides Activity.RESULT_OK, so the returned code is 11.
     */
    int RESULT_OK = 11;

    String jsonStr = null;
    /**
     * Backing list of the adapter; changes made after setAdapter only show once
     * adapter.notifyDataSetChanged is called.
     */
    ArrayList<String> notice_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_list_view);

        getcategoryname = (TextView) findViewById(R.id.getText);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        categoryGetText = (TextView) findViewById(R.id.getText);
        listView = (ListView) findViewById(R.id.alltextList);
        cancelBtn = (ImageButton) findViewById(R.id.cancelBack);


        String getDataString = getIntent().getStringExtra("stickerTextName");
        categoryGetText.setText(getDataString);
        // The rows are loaded as in LIstView: the first category of the XML file named by "urlValue".
        String urlValue = getIntent().getStringExtra("urlValue");
        // Unlike LIstView, nothing here catches an exception from parseXML, but a missing path, a
        // null result or an empty result leaves the list empty instead of failing.
        ArrayList<String[]> parsed = urlValue == null ? null : new XmlFileParsing(getApplicationContext()).parseXML(new File(urlValue));
        if (parsed != null && !parsed.isEmpty()) {
            notice_array.addAll(Arrays.asList(parsed.get(0)));
        }
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dp_single_rowtext, R.id.noautoText, notice_array);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Items are Strings because the adapter is built over notice_array.
                String getData = (String) listView.getItemAtPosition(i);

                Intent data = new Intent(getApplicationContext(), CategoryGridView.class);
                data.putExtra("categoryData", getData);

                Intent intent = new Intent(getApplicationContext(), ImageEffectActivity.class);
                intent.putExtra("categoryData1", getData);

                // Only data is handed to setResult, so the caller receives "categoryData", not
                // "categoryData1".
                setResult(RESULT_OK, data);
                finish();

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
