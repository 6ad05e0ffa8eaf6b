/*
 * Shows the bitmap held in setImage.bitmap in a crop view locked to a fixed aspect ratio. The user
 * can switch the ratio with four buttons or open a searchable country list in a popup. On done,
 * the cropped image is stored in Utils.bits and croppedBitmap, and editImage is started with a
 * one-letter "size" extra before this activity finishes. The choice of size comes from two pieces
 * of state: the static countrySelected and Position in CountriesListAdapter, and this activity's
 * aspectMode. Back, from the button or the system, returns to MainActivity.
 */
package com.draravik.passportid.photomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class test extends Activity {

	ImageButton btn;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn5;
	Button btn6;
	FrameLayout fram;
	ImageView done,back;
	Boolean isFromMain = false;
	Intent editorIntent;
	ListView countryListView;
	String[] values;
	CountriesListAdapter clistAdapter = null;
	Spinner spinner;
	Boolean countrySelected;
	int Position;
	/**
	 * Static, so this view can be reached from other classes and outlives this activity instance.
	 */
	public static CropImageView cropImageView;
	public static Bitmap croppedBitmap;
	static PopupWindow popupWindow;
	ImageView img;
	ImageView squareRatioView, portraitRatioView, landscapeRatioView,
			storyRatioView, countryPickerButton;
	/**
	 * Set by the ratio buttons: 1 for 1:1, 2 for 3:4, 3 for 3:2, 4 for 9:16. It picks the size
	 * extra only when no country is selected.
	 */
	int aspectMode;
	String ratio23Label, ratio34Label, ratio43Label, ratio916Label;
	static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		// The popup's country list is built from this array, in the same order.
		values = getResources().getStringArray(R.array.countryNames);

		fram = (FrameLayout) this.findViewById(R.id.flIImgEditor);

		img = (ImageView) this.findViewById(R.id.mydumy);

		done = (ImageView) this.findViewById(R.id.done);
		back = (ImageView) this.findViewById(R.id.back);

		countryPickerButton = (ImageView) this.findViewById(R.id.iv_r11);

		squareRatioView = (ImageView) this.findViewById(R.id.iv_r23);

		portraitRatioView = (ImageView) this.findViewById(R.id.iv_r34);

		landscapeRatioView = (ImageView) this.findViewById(R.id.iv_r43);

		storyRatioView = (ImageView) this.findViewById(R.id.iv_r916);

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);

		// The image shown is whatever setImage.bitmap holds when onCreate runs, so it must be set
		// before this activity starts.
		cropImageView.setImageBitmap(setImage.bitmap);

		// Keeps the crop box at the ratio given by setAspectRatio while the user drags or resizes
		// it.
		cropImageView.setFixedAspectRatio(true);

		// Starts at 3:4, as if the 3:4 button were tapped.
		cropImageView.setAspectRatio(3, 4);
		aspectMode=2;
		
		// The flag is static, so it survives between launches in the same process; resetting it
		// stops a country picked on an earlier visit from choosing the preset here.
		CountriesListAdapter.countrySelected=false;

		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The region inside the crop box is taken once, and the same bitmap is kept in
				// both Utils.bits and croppedBitmap.
				Utils.bits = cropImageView.getCroppedImage();
				croppedBitmap = Utils.bits;

				// The done button reads the adapter's static index and flag, not this activity's
				// Position and countrySelected.
				// A country choice wins only while countrySelected is still true; every ratio button
				// clears it, so a later ratio tap overrides the country.
				if (CountriesListAdapter.countrySelected) {

					// The selected country's index picks the photo size preset
					switch (CountriesListAdapter.Position) {
					// For example, Position 9 leads to "a" and Position 54 to "j". An index listed
					// in no case, such as 3, falls through to the default and gets "e".
					case 5:
					case 9:
					case 10:
					case 12:
					case 18:
					case 20:
					case 37:
					case 40:
					case 45:
					case 50:
					case 51:
					case 62:
					case 64:
					case 66:
					case 69:
					case 73:
					case 78:
					case 81:
					case 87:
					case 98:
					case 90:
					case 91:
						// Each branch finishes after starting the editor, which removes this
						// screen from the back stack.
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "a");
						startActivity(editorIntent);
						finish();
						break;
					case 0:
					case 1:
					case 6:
					case 7:
					case 19:
					case 24:
					case 27:
					case 34:
					case 41:
					case 84:
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "b");
						startActivity(editorIntent);
						finish();
						break;
					case 13:
					case 23:
					case 39:
					case 74:
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "c");
						startActivity(editorIntent);
						finish();
						break;
					case 2:
					case 38:
					case 47:
					case 77:
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "d");
						startActivity(editorIntent);
						finish();
						break;
					case 55:
					case 54:
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "j");
						startActivity(editorIntent);
						finish();
						break;
				
						
					default:
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "e");
						startActivity(editorIntent);
						finish();
					}

				} else {
					
					// The 3:2 button (mode 3) reaches "i"; the 3:4 crop (mode 2), first or tapped,
					// gives "g".
					if(aspectMode==1)
					{
						// Mode 1 is set only by the 1:1 button.
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "f");
						startActivity(editorIntent);
						finish();
					}
					else if(aspectMode==2)
					{
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "g");
						startActivity(editorIntent);
						finish();
					}
					else if(aspectMode==4)
					{
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "h");
						startActivity(editorIntent);
						finish();
					}
					else{
						// This branch covers mode 3 and any value not matched above.
						editorIntent = new Intent(test.this,
								editImage.class);
						editorIntent.putExtra("size", "i");
						startActivity(editorIntent);
						finish();
					}
				}
			}
		});

		countryPickerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap inflates and shows a new popup, with a new adapter for the list.
				showPopup();

			}
		});

		squareRatioView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each ratio button changes the crop box, clears the country flag and records its
				// mode. All three run in the same click, so their order does not change the
				// result.
				cropImageView.setAspectRatio(1, 1);
				CountriesListAdapter.countrySelected=false;
				aspectMode=1;
			}
		});

		portraitRatioView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				cropImageView.setAspectRatio(3, 4);
				CountriesListAdapter.countrySelected=false;
				aspectMode=2;
			}
		});

		landscapeRatioView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aspectMode=3;
				cropImageView.setAspectRatio(3, 2);
				CountriesListAdapter.countrySelected=false;

			}
		});

		storyRatioView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aspectMode=4;
				cropImageView.setAspectRatio(9, 16);
				CountriesListAdapter.countrySelected=false;

			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

	}

	protected void showPopup() {

		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.l1);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupLayout = layoutInflater.inflate(R.layout.popup, viewGroup);
		final EditText search = (EditText) popupLayout.findViewById(R.id.searchBox);
		countryListView = (ListView) popupLayout.findViewById(R.id.listView1);
		// The popup wraps its content, and popupWindow is kept in a static field.
		popupWindow = new PopupWindow(popupLayout,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// This must run after countryListView is assigned above, because it attaches the adapter
		// to that list.
		addItemsOnCountryList();
		// The popup is made focusable so the search box inside it can take keyboard input.
		popupWindow.setFocusable(true);
		popupWindow.update();
		// The popup is centered on the screen with no offset.
		popupWindow.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);

		search.requestFocus();
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// On every change to the text, the soft keyboard is requested and the adapter's
				// filter is run with the current text. Android's Filter runs asynchronously, so
				// the list updates after the call returns.
				InputMethodManager imm = (InputMethodManager) test.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
				if (clistAdapter != null)
					clistAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void addItemsOnCountryList() {

		// The names are copied into a new ArrayList, because Arrays.asList returns a fixed-size
		// list backed by values.
		ArrayList<String> contries = new ArrayList<String>(
				Arrays.asList(values));
		clistAdapter = new CountriesListAdapter(this, contries);
		countryListView.setAdapter(clistAdapter);

		countryListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {

				// The position is the row index in the list as it is currently shown. After a
				// search narrows the list, it is counted within the filtered rows.
				countrySelected = true;
				Position = position;
			}
		});
	}

	@Override
	public void onBackPressed() {

		// Back always leads to MainActivity, with the flags shown, rather than to whatever screen
		// came before. This activity then finishes.
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();

	}
}
