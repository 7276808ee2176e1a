/*
 * Builds one of four tab pages of a text-styling panel, chosen by the pager position, and applies
 * each choice straight to an EditText owned by the host activity. Page 1 picks a font from bundled
 * assets or downloaded files, page 2 switches a solid or tiled-pattern background and sets text
 * and background opacity, and page 3 picks a shadow offset and shadow color. Choices are also
 * written to public static fields so other code can read the current style. Font data flows from
 * fetchFontsData, which saves the JSON and starts FontTask, to verifyFontData, which rebuilds the
 * font list adapter. setDefaultValues resets a field to the plain style.
 */
package com.jallato.landscape.coinphotoframes.pv1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.etiennelawlor.discreteslider.library.utilities.DisplayUtility;
import com.jallato.landscape.coinphotoframes.pv1.AdsManager.Constant;
import com.jallato.landscape.coinphotoframes.pv1.AppController;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.jallato.landscape.coinphotoframes.pv1.adapter.FontAdapter;
import com.jallato.landscape.coinphotoframes.pv1.adapter.TextColorAdapter;
import com.jallato.landscape.coinphotoframes.pv1.listener.RecyclerItemClickListener;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiClient;
import com.jallato.landscape.coinphotoframes.pv1.rest.ApiInterface;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.FontData;
import com.jallato.landscape.coinphotoframes.pv1.rest.model.TextShadow;
import com.jallato.landscape.coinphotoframes.pv1.utils.AlertDialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.utils.DataBinder;
import com.jallato.landscape.coinphotoframes.pv1.utils.DialogHelper;
import com.jallato.landscape.coinphotoframes.pv1.utils.FileUtil;
import com.jallato.landscape.coinphotoframes.pv1.utils.FontUtils;
import com.jallato.landscape.coinphotoframes.pv1.views.ToggleButton;
import com.valvalio.allmodules.receiver.ConnectivityChangeReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Text extends Fragment {

    /**
     * Static so the static helpers and the static FontTask can reach the activity; each
     * onCreateView overwrites it with the latest instance's activity.
     */
    private static FragmentActivity localActivity;
    private static RelativeLayout layoutNoData;
    private static RecyclerView recyclerViewFont;
    private static FontAdapter fontAdapter;
    private static ToggleButton toggleButton;

    /**
     * bgColor holds a color int when currentBg is 0 and a drawable resource id when currentBg is
     * 1, since the pattern branches pass it to BitmapFactory.decodeResource.
     */
    public static int bgColor, txtColor;
    /**
     * Shadow defaults used until a slider pick or addTickMarkTextLabels overwrites radius and
     * offsets from shadowArrayList.
     */
    public static int shadowColor = ContextCompat.getColor(AppController.getInstance(), R.color.colorAccent), shadowX = 2, shadowY = 2, shadowRadius = 2;

    /**
     * Index 0 is an empty placeholder for the default typeface; the bundled asset font names
     * follow from index 1.
     */
    private static ArrayList<String> arrayListFonts;

    public static Typeface fontTypeface;
    /**
     * currentBg selects which background branch is applied: 0 means a solid color, any other value
     * means a tiled pattern. currentColor is set to 0 when a text color is picked.
     */
    public static int currentBg = 1, currentColor = 1;
    /**
     * Opacity values are seek bar progress, turned into alpha by progress / 100 * 255 rounded, so
     * 100 gives 255 and 50 gives 128 (127.5 rounded up).
     */
    public static int opacityBGProgress = 100, opacityTxtProgress = 100;
    public static boolean bgStatus;

    /**
     * Any position other than 1 to 3 keeps the empty layout and builds no controls.
     */
    private int layout = R.layout.fragment_empty, position;
    private EditText editText;
    private File fontsFile;
    private DiscreteSlider discreteSlider;
    private RelativeLayout tickMarkLabelsRelativeLayout;
    /**
     * Filled by fragment3; the list index equals the discrete slider's tick index.
     */
    private final ArrayList<TextShadow> shadowArrayList = new ArrayList<>();
    /**
     * Starts at index 4, which is TextShadow(8, 6, 0): radius 8, x offset 6, y offset 0.
     */
    private int currentSelection = 4;

    /**
     * Turns the field off for input as well as hiding the keyboard, so touches cannot reopen it
     * until showSoftKeyboard is called.
     */
    public static void dismissSoftKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        // The window token is read before clearFocus, while the field is still attached to the
        // focused window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /**
     * Reverses dismissSoftKeyboard: re-enables touch input, forces the keyboard open, then gives
     * the field focus.
     */
    public static void showSoftKeyboard(InputMethodManager imm, EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    /**
     * Resets a text field to the plain style: background toggle off, hint color, black shadow of
     * radius 8 offset 6,6, empty text, white text and the default typeface.
     */
    public static void setDefaultValues(EditText currentEditText, Activity activity) {
        bgStatus = false;
        // toggleButton is null until the background page (position 2) has built its view.
        if (toggleButton != null) {
            toggleButton.setToggleOff();
        }
        // The getColor overload that takes a theme only exists from API 23, so older devices use
        // the deprecated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentEditText.setHintTextColor(activity.getResources().getColor(R.color.hint_color, null));
        } else {
            currentEditText.setHintTextColor(activity.getResources().getColor(R.color.hint_color));
        }
        currentEditText.setShadowLayer(8, 6, 6, Color.BLACK);
        currentEditText.setSelection(currentEditText.length());
        currentEditText.setText("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            currentEditText.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        } else {
            currentEditText.setTextColor(activity.getResources().getColor(android.R.color.white));
        }

        currentEditText.setTypeface(Typeface.DEFAULT);

        if (!bgStatus) {
            currentEditText.setBackgroundColor(Color.TRANSPARENT);
            // After setBackgroundColor the background is a color drawable, so its alpha is scaled
            // from opacityBGProgress, for example 100 gives 255.
            currentEditText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
        } else {
            if (currentBg == 0) {
                currentEditText.setBackgroundColor(bgColor);
                currentEditText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
            } else {
                BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(activity.getResources(), bgColor));
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                currentEditText.setBackgroundDrawable(drawable);
                currentEditText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
            }
        }

    }

    /**
     * Loads the cached font JSON into Constant.fontData when nothing is held yet, then builds a
     * fresh FontAdapter over arrayListFonts and attaches it. recyclerViewFont and arrayListFonts
     * must already be set by fragment1.
     */
    private static void verifyFontData(boolean isDownLoadFont) {
        File file = FileUtil.getFontsFileDir(localActivity);
        int size = file.list().length;
        if (Constant.fontData == null) {
            checkTypefacesInLocal();
        }
        fontAdapter = new FontAdapter(localActivity, arrayListFonts);
        recyclerViewFont.setAdapter(fontAdapter);
    }

    /**
     * Reads the saved typeface file line by line, joining lines with newlines, and parses the text
     * with Gson into Constant.fontData. On a missing file or read error it prints the stack trace
     * and leaves Constant.fontData unchanged.
     */
    private static void checkTypefacesInLocal() {
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(new FileReader(FileUtil.getTypefaceFile(localActivity)));
                String line;
                StringBuilder sb = new StringBuilder();
                line = reader.readLine();
                while (line != null) {
                    sb.append(line);
                    sb.append("\n");
                    line = reader.readLine();
                }
                Gson gson = new Gson();
                Constant.fontData = gson.fromJson(sb.toString(), FontData.class);
                return;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return;
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored statically before any page is built, because the static helpers and FontTask rely
        // on it.
        localActivity = getActivity();
        fontsFile = FileUtil.getFontsFileDir(localActivity);
        // The pager passes the page index in the fragment arguments; it drives both the layout
        // choice and which page setup runs.
        position = FragmentPagerItem.getPosition(getArguments());
        switch (position) {
            case 0:
                layout = R.layout.fragment_empty;
                break;
            case 1:
                layout = R.layout.fragment_text1;
                break;
            case 2:
                layout = R.layout.fragment_text2;
                break;
            case 3:
                layout = R.layout.fragment_text3;
                break;
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The field lives in the activity layout, not in this fragment's view; if the found view
        // is not an EditText, editText stays null.
        View textField = localActivity.findViewById(R.id.addTxtEditText);
        if (textField instanceof EditText) editText = (EditText) textField;

        if (position == 1) fragment1(view);
        if (position == 2) fragment2(view);
        if (position == 3) fragment3(view);
    }

    /**
     * Builds the font page: a two-column grid of bundled asset fonts, a button to download more,
     * and a click handler that applies the tapped font.
     */
    private void fragment1(View view) {

        // Resets the shared typeface to the default each time this page is built.
        fontTypeface = Typeface.DEFAULT;
        recyclerViewFont = view.findViewById(R.id.recyclerViewFont);
        layoutNoData = view.findViewById(R.id.layout_no_data);

        Button buttonGetData = view.findViewById(R.id.buttonGetData);
        buttonGetData.setText(getResources().getString(R.string.text_fonts));
        // Downloads only when connected; otherwise the user gets a toast.
        buttonGetData.setOnClickListener(v -> {
            if (ConnectivityChangeReceiver.isConnected()) fetchFontsData();
            else {
                Toast.makeText(localActivity, getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(localActivity, 2, RecyclerView.VERTICAL, false);
        recyclerViewFont.setLayoutManager(layoutManager);

        AssetManager assetManager = localActivity.getAssets();
        try {
            String[] listOfData;
            listOfData = assetManager.list("typeface");
            arrayListFonts = new ArrayList<String>();
            // The empty first entry keeps index 0 for the default typeface, so asset fonts start
            // at index 1, matching the click handler.
            arrayListFonts.add("");
            if (listOfData != null && listOfData.length != 0)
                Collections.addAll(arrayListFonts, listOfData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        verifyFontData(true);

        // Maps a tapped position to a font: 0 is the default, positions below the list size are
        // asset fonts, and higher positions index the downloaded-fonts directory. With three asset
        // fonts the list size is 4, so position 2 loads asset entry 2 and position 5 loads
        // directory entry 1. The lambda parameter hides the position field.
        recyclerViewFont.addOnItemTouchListener(new RecyclerItemClickListener(localActivity, position -> {
            fontAdapter.setSelection(position);

            Typeface tmpFonts = Typeface.DEFAULT;

            if (position == 0) {
                fontTypeface = tmpFonts;
                editText.setTypeface(tmpFonts);

            } else if (position < arrayListFonts.size()) {
                tmpFonts = Typeface.createFromAsset(assetManager, "typeface/" + arrayListFonts.get(position));
                fontTypeface = tmpFonts;
                editText.setTypeface(tmpFonts);
            } else {
                // downloaded fonts are listed after the bundled asset fonts
                try {
                    // If the file cannot be read or the index is out of range, tmpFonts stays the
                    // default typeface and that is applied.
                    File file = new File(fontsFile.toString() + "/" + fontsFile.list()[position - arrayListFonts.size()]);
                    tmpFonts = Typeface.createFromFile(file);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                fontTypeface = tmpFonts;
                editText.setTypeface(tmpFonts);

            }
        }));
    }

    /**
     * Posts an empty JSON object to a URL built from the app's package name and parses the reply
     * into Constant.fontData. A reply that parses saves the raw JSON to the typeface file that
     * checkTypefacesInLocal reads, then starts FontTask; an empty body does nothing.
     */
    private void fetchFontsData() {
        final Gson gson = new Gson();
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        if (localActivity != null) {
            String url = "https://fonts-api.example/api/public/" + localActivity.getPackageName() + "/Font";
            Call<ResponseBody> call = service.getUrlData(url, new JsonObject());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String webData = response.body().string();
                            Constant.fontData = gson.fromJson(webData, FontData.class);
                            if (Constant.fontData != null) {
                                File file = FileUtil.getTypefaceFile(localActivity);
                                FileUtil.saveFileToSdCard(file, webData);
                                FontTask fontTask = new FontTask();
                                fontTask.execute();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or save errors end in the same no-data dialog as a network
                        // failure; its listener ignores all buttons.
                        DialogHelper.showNoDataDialog(localActivity, "Fonts ", new AlertDialogHelper.AlertDialogListener() {//Do nothing
                            @Override
                            public void onPositiveClick(int from) {
                            }

                            @Override
                            public void onNegativeClick(int from) {
                            }

                            @Override
                            public void onNeutralClick(int from) {
                            }
                        });
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    try {
                        DialogHelper.showNoDataDialog(localActivity, "Fonts ", new AlertDialogHelper.AlertDialogListener() {//Do nothing
                            @Override
                            public void onPositiveClick(int from) {
                            }

                            @Override
                            public void onNegativeClick(int from) {
                            }

                            @Override
                            public void onNeutralClick(int from) {
                            }
                        });
                        t.printStackTrace();
                    } catch (Exception ex) {
                    }
                }
            });
        }

    }

    /**
     * Builds the background and opacity page: an on/off toggle for the background, two opacity
     * seek bars, and galleries for text color, background color and background pattern.
     */
    private void fragment2(View view) {

        toggleButton = view.findViewById(R.id.toggleButton);
        toggleButton.setToggleOff();
        // Mirrors the toggle into bgStatus and reapplies the background from currentBg and
        // bgColor, so turning it on restores the last picked color or pattern.
        toggleButton.setOnToggleChanged(on -> {
            bgStatus = on;

            if (!on) {
                editText.setBackgroundColor(Color.TRANSPARENT);
                editText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
            } else {
                if (currentBg == 0) {
                    editText.setBackgroundColor(bgColor);
                    editText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
                } else {
                    // In pattern mode bgColor is a drawable resource id; the bitmap is tiled in
                    // both directions to fill the field.
                    BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), bgColor));
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    editText.setBackgroundDrawable(drawable);
                    editText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
                }
            }
        });

        TextView txtOpacity = view.findViewById(R.id.txtOpacity);
        SeekBar seek = view.findViewById(R.id.textOpacitySeekBar);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                txtOpacity.setText(String.valueOf(progress));
                opacityTxtProgress = progress;
                // Applies alpha to the current text colors without changing their hue; progress 40
                // gives Math.round(102.0), which is 102.
                editText.setTextColor(editText.getTextColors().withAlpha(Math.round(progress / 100f * 255f)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    editText.setHintTextColor(localActivity.getResources().getColor(R.color.hint_color, null));
                } else {
                    editText.setHintTextColor(localActivity.getResources().getColor(R.color.hint_color));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        TextView bgOpacity = view.findViewById(R.id.bgOpacity);
        SeekBar bgOpacityBar = view.findViewById(R.id.textOpacityBGSeekBar);
        bgOpacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                opacityBGProgress = progress;
                bgOpacity.setText(String.valueOf(progress));
                // Acts on whatever background is set now, so it also dims a transparent or pattern
                // background.
                editText.getBackground().setAlpha(Math.round(progress / 100f * 255f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });

        TextColorAdapter colorAdapter = new TextColorAdapter(localActivity, DataBinder.fetchTextStickerColor(), 1);
        Gallery txtColorGallery = view.findViewById(R.id.recyclerViewTxtColor);
        txtColorGallery.setAdapter(colorAdapter);
        txtColorGallery.setSelection(0);
        txtColorGallery.setSpacing(1);

        txtColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The new color replaces any alpha, so the opacity from opacityTxtProgress is
                // applied again right after it.
                currentColor = 0;
                txtColor = DataBinder.fetchTextStickerColor().get(i);
                editText.setTextColor(DataBinder.fetchTextStickerColor().get(i));
                editText.setTextColor(editText.getTextColors().withAlpha(Math.round(opacityTxtProgress / 100f * 255f)));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    editText.setHintTextColor(localActivity.getResources().getColor(R.color.hint_color, null));
                } else {
                    editText.setHintTextColor(localActivity.getResources().getColor(R.color.hint_color));
                }
                colorAdapter.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        TextColorAdapter bgColorAdapter = new TextColorAdapter(localActivity, DataBinder.fetchTextStickerColor(), 1);
        Gallery bgColorGallery = view.findViewById(R.id.recyclerViewTxtBGColor);
        bgColorGallery.setAdapter(bgColorAdapter);
        bgColorGallery.setSelection(2);
        bgColorGallery.setSpacing(1);

        bgColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The color is remembered even when the background is off, and the toggle handler
                // applies it later.
                currentBg = 0;
                bgColor = DataBinder.fetchTextStickerColor().get(i);
                if (bgStatus) {
                    editText.setBackgroundColor(bgColor);
                    editText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
                }
                bgColorAdapter.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        TextColorAdapter bgPatternAdapter = new TextColorAdapter(localActivity, DataBinder.fetchTextPatternData(), 2);
        Gallery bgPatternGallery = view.findViewById(R.id.recyclerViewTxtPatternBGColor);
        bgPatternGallery.setAdapter(bgPatternAdapter);
        bgPatternGallery.setSelection(3);
        bgPatternGallery.setSpacing(1);

        bgPatternGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Switches to pattern mode and stores the drawable resource id; it is drawn only
                // while the background toggle is on.
                currentBg = 1;
                bgColor = DataBinder.fetchTextPatternData().get(i);
                if (bgStatus) {
                    BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), bgColor));
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    editText.setBackgroundDrawable(drawable);
                    editText.getBackground().setAlpha(Math.round(opacityBGProgress / 100f * 255f));
                }
                bgPatternAdapter.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Builds the shadow page: a ten-step slider of shadow presets, preview labels placed under its
     * ticks, and a shadow color gallery.
     */
    private void fragment3(View view) {
        discreteSlider = view.findViewById(R.id.discreteSlider);
        tickMarkLabelsRelativeLayout = view.findViewById(R.id.tickMarkLabelsRelativeLayout);

        // Index 0 has radius 0 and offset -20,-20; indices 1 to 9 have radius 8, with index 1
        // centered and 2 to 9 circling at offset 6 in x and y.
        shadowArrayList.add(new TextShadow(0, -20, -20));
        shadowArrayList.add(new TextShadow(8, 0, 0));
        shadowArrayList.add(new TextShadow(8, 0, -6));
        shadowArrayList.add(new TextShadow(8, 6, -6));
        shadowArrayList.add(new TextShadow(8, 6, 0));
        shadowArrayList.add(new TextShadow(8, 6, 6));
        shadowArrayList.add(new TextShadow(8, 0, 6));
        shadowArrayList.add(new TextShadow(8, -6, 6));
        shadowArrayList.add(new TextShadow(8, -6, 0));
        shadowArrayList.add(new TextShadow(8, -6, -6));

        // getLeft feeds the x offset and getRight the y offset; index 3 gives radius 8, x 6, y -6,
        // drawn in the current shadowColor.
        discreteSlider.setOnDiscreteSliderChangeListener((int currentSelectedIndex) -> {
            shadowRadius = shadowArrayList.get(currentSelectedIndex).getRadius();
            shadowX = shadowArrayList.get(currentSelectedIndex).getLeft();
            shadowY = shadowArrayList.get(currentSelectedIndex).getRight();
            currentSelection = currentSelectedIndex;

            editText.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            // Only the label under the selected tick is shown, and it previews the shadow.
            int count = tickMarkLabelsRelativeLayout.getChildCount();
            for (int index = 0; index < count; ++index) {
                // The cast relies on the children being the TextViews added by
                // addTickMarkTextLabels.
                TextView textView = (TextView) tickMarkLabelsRelativeLayout.getChildAt(index);
                if (index == currentSelectedIndex) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                }

                textView.setShadowLayer(shadowRadius, shadowX, shadowY, Color.WHITE);
            }
        });

        // Label positions need the container's measured width, so labels are added after the first
        // layout pass; removing the listener first keeps them from being added again on later
        // layouts.
        tickMarkLabelsRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tickMarkLabelsRelativeLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                addTickMarkTextLabels();
            }
        });

        TextColorAdapter shadowColorAdapter = new TextColorAdapter(localActivity, DataBinder.fetchTextStickerColor(), 1);

        Gallery shadowColorGallery = view.findViewById(R.id.recyclerViewTxtShadow);
        shadowColorGallery.setAdapter(shadowColorAdapter);
        shadowColorGallery.setSelection(1);
        shadowColorGallery.setSpacing(1);

        shadowColorGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Keeps the current radius and offsets and changes only the color.
                shadowColor = DataBinder.fetchTextStickerColor().get(i);
                editText.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
                shadowColorAdapter.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Places one preview label above each tick. The usable width is the container width minus one
     * label width, a 32dp margin and the tick diameter, split into tickMarkCount minus 1 equal
     * integer gaps. At density 2 with width 1000px and tick radius 10, spacing is (1000 - 128 -
     * 20) / 9 = 94 and label i gets left margin 74 + 94i - 40, so index 0 sits at 34 and index 9
     * at 880.
     */
    private void addTickMarkTextLabels() {
        final int tickMarkCount = discreteSlider.getTickMarkCount();
        final float tickMarkRadius = discreteSlider.getTickMarkRadius();

        int labelsRelativeLayoutWidth = tickMarkLabelsRelativeLayout.getMeasuredWidth();
        int labelWidth = DisplayUtility.dp2px(localActivity, 32);
        int labelsSpacingOffset = labelWidth + DisplayUtility.dp2px(localActivity, 32); // account for extra spacing that bookends the tick mark labels
        int labelSpacing = labelsRelativeLayoutWidth - labelsSpacingOffset - (int) (tickMarkRadius + tickMarkRadius);
        labelSpacing /= (tickMarkCount - 1);

        // Ten labels, matching the ten shadow presets; tickMarkCount must be between 2 and 10 for
        // the division and this array.
        String[] textList = new String[]{"A", "A", "A", "A", "A", "A", "A", "A", "A", "A",};
        int labelTextViewWidth = DisplayUtility.dp2px(localActivity, 40);
        for (int index = 0; index < tickMarkCount; ++index) {
            TextView textView = new TextView(getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelTextViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

            textView.setText(textList[index]);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(35);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setGravity(Gravity.CENTER);

            // Also overwrites the shared shadow fields with the currently selected preset.
            shadowRadius = shadowArrayList.get(currentSelection).getRadius();
            shadowX = shadowArrayList.get(currentSelection).getLeft();
            shadowY = shadowArrayList.get(currentSelection).getRight();

            if (index == currentSelection) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            // Previews use a white shadow regardless of the picked shadow color.
            textView.setShadowLayer(shadowRadius, shadowX, shadowY, Color.WHITE);
            layoutParams.setMargins(((int) tickMarkRadius + labelWidth) + (index * labelSpacing) - (labelTextViewWidth / 2), 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            tickMarkLabelsRelativeLayout.addView(textView);
        }
    }


    /**
     * Static so it holds no fragment reference; it works through the static localActivity. It
     * shows a non-cancelable progress dialog, stores fonts into the fonts directory off the main
     * thread via FontUtils, then rebuilds the font adapter and dismisses the dialog.
     */
    private static class FontTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(localActivity);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Fetching Data");
            progressDialog.setMessage("Loading....");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FontUtils.handleFontsToSdCard(FileUtil.getFontsFileDir(localActivity));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            verifyFontData(false);
            localActivity.runOnUiThread(() -> progressDialog.dismiss());
        }
    }
}
