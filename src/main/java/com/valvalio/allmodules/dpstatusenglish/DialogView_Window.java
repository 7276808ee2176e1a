/*
 * Shows a dialog with an edit box and a button for changing the text of a StickerTextView.
 * setUpdateText copies the view's current text into the box and remembers the view. The button
 * writes the trimmed box text back to that view, closes the dialog and empties the box.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jallato.landscape.coinphotoframes.pv1.R;

public class DialogView_Window extends Dialog {
    EditText updateText;
    Button setText;
    public StickerTextView updatedTextview;
    TextView updateTitle;

    public DialogView_Window(Context context) {
        super(context);
        // Runs first because updateText stays null until intiView looks it up.
        intiView();
        updateText.setText("Double To Edit");

    }

    public void intiView() {
        setContentView(R.layout.dp_dialog);
        setText = (Button) findViewById(R.id.setText_inStickerView);
        updateText = (EditText) findViewById(R.id.textEdit_update);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setText.setOnClickListener(new SetTextClickListener());
    }

    /**
     * Must be called before the button is pressed, since the click writes into updatedTextview.
     */
    public void setUpdateText(StickerTextView updateView) {
        updatedTextview = updateView;
        updateText.setText(updateView.getText());
    }

    class SetTextClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

        @Override
        public void onClick(View v) {
            updatedTextview.setText(updateText.getText().toString().trim());
            dismiss();
            updateText.setText(null);
        }

    }
}
