/*
 * Lists the entries of one category read from an XML file and returns the tapped entry to the
 * caller. The caller's Intent supplies a title under "stickerTextName" and a file path under
 * "urlValue". parse fills the list from the first array the parser returns. A tap sends the entry
 * back under "categoryData" with result code 11 and closes the screen; the cancel button closes it
 * with no result set.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LIstView extends BaseActivity {

    TextView categoryGetText, getcategoryname;
    ListView listView;

    /**
     * Hides Activity.RESULT_OK, so results carry 11 rather than -1 and the caller has to test for
     * 11.
     */
    int RESULT_OK = 11;
    ImageButton cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_list_view);

        getcategoryname = (TextView) findViewById(R.id.getText);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Same view as getcategoryname, since both are found by R.id.getText.
        categoryGetText = (TextView) findViewById(R.id.getText);
        listView = (ListView) findViewById(R.id.alltextList);
        cancelBtn = (ImageButton) findViewById(R.id.cancelBack);


        String getDataString = getIntent().getStringExtra("stickerTextName");
        categoryGetText.setText(getDataString);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String getData = (String) listView.getItemAtPosition(i);

                // The Intent only carries the extra passed to setResult; naming CategoryGridView
                // starts nothing here.
                Intent data = new Intent(getApplicationContext(), CategoryGridView.class);
                data.putExtra("categoryData", getData);
                setResult(RESULT_OK, data);
                finish();

            }
        });
        parse();


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void parse() {
        try {
            XmlFileParsing xmlFileParsing = new XmlFileParsing(getApplicationContext());
            // A missing "urlValue" makes new File throw, and an empty result makes get(0) throw;
            // both land in the catch and leave the list empty.
            ArrayList<String[]> arraylist = xmlFileParsing.parseXML(new File(getIntent().getStringExtra("urlValue")));
            String[] array = arraylist.get(0);
            ArrayList<String> arrList = new ArrayList<String>(array.length);
            arrList.addAll(Arrays.asList(array));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dp_single_rowtext, R.id.noautoText, arrList);
            listView.setAdapter(adapter);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


}
