/*
 * Shows a full-screen grid of quote categories and, when one is tapped, copies that category's XML
 * file from the app assets into a folder on external storage. It then opens the LIstView screen
 * with the copy's path, the category title and the tapped position. The grid is filled by the
 * inner GridAdapter, which pairs a drawable with each label from the Category_type string array,
 * and taps are handled by GridItemClickListener. When the list screen answers with the expected
 * request and result codes, this activity passes the returned "categoryData" string back to its
 * own caller under code 11 and closes.
 */
package com.jallato.landscape.coinphotoframes.pv1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallato.landscape.coinphotoframes.pv1.BaseActivity;
import com.jallato.landscape.coinphotoframes.pv1.R;
import com.valvalio.allmodules.dpstatusenglish.LIstView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CategoryGridView extends BaseActivity {

	GridView gridView;
	GridAdapter gridAdapter;
	/**
	 * Directory under the external storage root that onCreate creates on every launch; no other
	 * shown code reads it.
	 */
	File SDCardRoot2;
	/**
	 * Assigned inside the GridAdapter constructor, not in onCreate, so it stays null until the
	 * adapter has been built.
	 */
	Resources res;
	TextView category;
	ImageButton cancel;
	/**
	 * This field hides Activity.RESULT_OK (-1) inside this class, so every RESULT_OK below means
	 * 11: the list screen must finish with 11 for onActivityResult to react, and callers of this
	 * screen receive 11 rather than -1.
	 */
	int RESULT_OK = 11;
	/**
	 * Request code given to startActivityForResult and checked in onActivityResult to recognise
	 * the list screen's answer.
	 */
	int listRequestCode = 13;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dp_category_grid_view);

		// Passing the same flag as both value and mask turns on full-screen mode and leaves all
		// other window flags as they were.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		gridView = (GridView) findViewById(R.id.Sticker_id);
		// The constructor already reads the category labels here, so the adapter and its item list
		// are complete before the grid is attached.
		gridAdapter = new GridAdapter(getApplicationContext());

		gridView.setAdapter(gridAdapter);

		// getSupportActionBar() can return null when the theme has no action bar, so it is checked
		// before hiding.
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}

		category = (TextView) findViewById(R.id.category_id);
		SDCardRoot2 = new File(Environment.getExternalStorageDirectory(),
				"/InstantQuotes");
		// mkdirs returns false when the folder already exists or cannot be made; the result is
		// ignored and onCreate carries on either way.
		SDCardRoot2.mkdirs();

		cancel = (ImageButton) findViewById(R.id.cancelBtn_id);
		// Finishing without setResult gives the caller Activity.RESULT_CANCELED, so nothing is
		// handed back when the user cancels.
		cancel.setOnClickListener(v->{
			finish();
		});

		gridView.setOnItemClickListener(new GridItemClickListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other pair, such as the list screen being backed out of,
		// leaves this screen open.
		if (requestCode == listRequestCode && resultCode == RESULT_OK) {

			// The data intent is only read once both codes match. getStringExtra yields null when
			// "categoryData" is missing, and that null is forwarded unchanged.
			String PathName = data.getStringExtra("categoryData");
			// The intent only carries the result extras: setResult does not start
			// ImageEffectActivity, and the component set here is just part of the returned data.
			Intent resultIntent = new Intent(getApplicationContext(), ImageEffectActivity.class);
			resultIntent.putExtra("categoryData", PathName);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	/**
	 * Supplies the grid cells from a fixed list of image and label pairs built once in the
	 * constructor; nothing is added to or removed from the list after that.
	 */
	class GridAdapter extends BaseAdapter {
		ArrayList<ImageClass> arrayList = new ArrayList<>();

		Context context;

		GridAdapter(Context context) {
			this.context = context;
			res = context.getResources();

			// The length of this array sets the number of cells: 21, for positions 0 to 20. Every
			// cell uses the same drawable.
			int[] images = { R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll,
					R.drawable.alll, R.drawable.alll, R.drawable.alll };
			// The string array needs at least 21 entries, because the loop indexes it with the
			// image array's length. A shorter array throws ArrayIndexOutOfBoundsException while
			// the adapter is being built; extra entries are ignored.
			String values[] = res.getStringArray(R.array.Category_type);

			// Pairs by index: label values[i] goes with images[i], so label order in Category_type
			// decides which title appears at each position.
			for (int i = 0; i < images.length; i++) {
				arrayList.add(new ImageClass(images[i], values[i]));
			}
		}

		@Override
		public int getCount() {
			// Matches the 21 entries built in the constructor, so the grid never asks for a
			// position above 20.
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The position comes from the grid and lies in 0..getCount()-1, so this lookup stays
			// in range.
			final ImageClass imageClass = arrayList.get(position);

			LayoutInflater inflater = getLayoutInflater();

			// Each call inflates a new cell and replaces the recycled convertView it was given.
			// Passing a null parent means the root's layout params from the XML are not applied.
			convertView = inflater
					.inflate(R.layout.dp_gridimagetextlist, null);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView1);

			imageView.setImageResource(imageClass.getImages());
			textView.setText(imageClass.getText());

			return convertView;
		}

		@Override
		public long getItemId(int position) {

			// The position doubles as the id because the list never changes after construction.
			return position;
		}
	}

	/**
	 * Turns a tapped grid position into a hard-coded asset file and title. It then launches the
	 * list screen for a result, which onActivityResult handles.
	 */
	class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent sIntent = new Intent(CategoryGridView.this, LIstView.class);
			// Made on every tap, before the switch, so the destination folder is in place
			// whichever category is chosen.
			File path = new File(Environment.getExternalStorageDirectory(),
					"/InstantQuotesAsset");
			path.mkdirs();

			// Each category copies its XML asset to external storage and passes the copy's path on
			switch (position) {
			// Cases 0 to 20 cover every position the adapter can produce. Each case follows the
			// same steps: set the title and index extras, copy the asset, put the copy's path
			// under "urlValue", then launch.
			case 0:
				sIntent.putExtra("stickerTextName", "Anniversary");
				// Always equal to the tapped position, so the list screen gets both the title and
				// the grid index of the category.
				sIntent.putExtra("findIndex", position);

				try {
					InputStream is = getAssets().open("anniversaryFile.xml");
					// The buffer is sized by available() and filled by one read call; what that
					// single read returns is what gets written out.
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					// Opening the FileOutputStream truncates any existing file of that name, so
					// tapping the same category again overwrites the earlier copy.
					File file = new File(path, "anniversaryFile.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					// Reached only if opening, reading and writing all succeed. On an IOException
					// the stack trace is printed and the list screen is still launched, but
					// without "urlValue".
					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Launching with listRequestCode routes the list screen's answer back to
				// onActivityResult.
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 1:
				// Same flow as case 0: title "Attitude", the attitudeFile.xml asset, and the
				// destination file named on the File line below.
				sIntent.putExtra("stickerTextName", "Attitude");
				sIntent.putExtra("findIndex", position);

				try {
					InputStream is = getAssets().open("attitudeFile.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "anniversaryFile.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 2:
				// Title is lowercase "birthday"; the asset is birthFile.xml, written under the
				// destination name shown below.
				sIntent.putExtra("stickerTextName", "birthday");
				sIntent.putExtra("findIndex", position);

				try {
					InputStream is = getAssets().open("birthFile.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "anniversaryFile.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 3:
				// From this case on, the copy on external storage keeps the asset's own file name.
				sIntent.putExtra("stickerTextName", "Dreams");
				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Dreams.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Dreams.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 4:
				sIntent.putExtra("stickerTextName", "Education");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Education.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Education.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 5:
				sIntent.putExtra("stickerTextName", "Friendship");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Friendship.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Friendship.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 6:
				sIntent.putExtra("stickerTextName", "Genius");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Genius.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Genius.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 7:
				sIntent.putExtra("stickerTextName", "Life");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Life.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Life.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 8:
				sIntent.putExtra("stickerTextName", "Love");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Love.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Love.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 9:
				sIntent.putExtra("stickerTextName", "Man");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Man.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Man.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 10:
				// The display title "Miss U" differs from the asset name MissYou.xml; only the
				// title is shown to the list screen as text.
				sIntent.putExtra("stickerTextName", "Miss U");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("MissYou.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "MissYou.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 11:
				sIntent.putExtra("stickerTextName", "Money");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Money.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Money.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 12:
				// Title "Saying" is singular while the asset is Sayings.xml; both strings are
				// passed exactly as written.
				sIntent.putExtra("stickerTextName", "Saying");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Sayings.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Sayings.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 13:
				sIntent.putExtra("stickerTextName", "Success");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Success.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Success.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 14:
				sIntent.putExtra("stickerTextName", "Wisdom");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Wisdom.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Wisdom.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 15:
				sIntent.putExtra("stickerTextName", "Woman");

				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets().open("Woman.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Woman.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 16:
				// Cases 16 to 20 open assets whose names contain underscores or spaces. Each name
				// must match the packaged asset exactly, including case, or open throws and
				// "urlValue" is left out.
				sIntent.putExtra("stickerTextName", "Hindi Love Status");
				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets()
							.open("Hindi_love_status.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Hindi_love_status.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 17:
				sIntent.putExtra("stickerTextName", "Hindi Ashiqui Status");
				sIntent.putExtra("findIndex", position);

				try {

					// The asset name includes spaces and the copy on external storage keeps the
					// same spaced name.
					InputStream is = getAssets()
							.open("Hindi ashiqui status.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Hindi ashiqui status.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);

				break;

			case 18:
				sIntent.putExtra("stickerTextName", "Hindi Breakup Status");
				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets()
							.open("Hindi breakup status.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Hindi breakup status.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			case 19:
				sIntent.putExtra("stickerTextName", "Hindi Life Status");
				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets()
							.open("Hindi life status.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Hindi life status.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;

			// Last case. Position 20 is the final cell because the adapter builds exactly 21
			// items.
			case 20:
				sIntent.putExtra("stickerTextName", "Hindi Sad Status");
				sIntent.putExtra("findIndex", position);

				try {

					InputStream is = getAssets()
							.open("Hindi Sad status.xml");
					int size = is.available();
					byte[] buffer = new byte[size];

					is.read(buffer);

					File file = new File(path, "Hindi Sad status.xml");
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(buffer);

					sIntent.putExtra("urlValue", file.toString());
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivityForResult(sIntent, listRequestCode);
				break;
			}

		}
	}

	// Image class

	class ImageClass {
		/**
		 * Holds a drawable resource id, which getView passes to setImageResource.
		 */
		private int images;
		private String text;

		/**
		 * Stores the pair as given; the adapter builds one per grid position, and
		 * GridAdapter.getItem returns it unchanged.
		 */
		ImageClass(int images, String text) {
			this.images = images;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		/**
		 * The setters are not called anywhere in this activity. Changing a value after the grid is
		 * shown would not redraw the cell on its own.
		 */
		public void setText(String text) {
			this.text = text;
		}

		public int getImages() {
			return images;
		}

		public void setImages(int images) {
			this.images = images;
		}
	}
}
