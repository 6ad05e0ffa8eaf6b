/*
 * Binds comma-separated country rows into a list showing name, flag and size text, lets the list
 * be narrowed by prefix, and turns a tap on a row into a crop aspect ratio. Each row string is
 * split on commas. Its second field names a drawable, and its third and fourth fields are parsed
 * as integers. The filter saves the unfiltered list in orig the first time it runs and swaps
 * contries for the matches, so getCount and getView see only the filtered rows. A tap records the
 * row's index in the full list, sets the shared static ratio fields and countrySelected, applies
 * the ratio to test.cropImageView and dismisses test.popupWindow.
 */
package com.draravik.passportid.photomaker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class CountriesListAdapter extends ArrayAdapter<String>implements
		Filterable {
	CropImageView cropImageView;
	/**
	 * These are static, so every adapter shares them. getView overwrites aspectX and aspectY for
	 * each row it binds, so they hold the last row bound or tapped.
	 */
	public static int aspectX, aspectY, Position;
	/**
	 * Stays null until a row is tapped, and nothing in this class sets it back to false.
	 */
	public static Boolean countrySelected;

	/**
	 * Holds the rows currently shown. After filtering it is the list of matches, not the list
	 * passed to the constructor.
	 */
	public ArrayList<String> contries;

	LayoutInflater inflater;
	private Context context;
	private String[] values;
	/**
	 * The full, unfiltered list. It is captured on the first filter pass and reused by every later
	 * pass and by the tap handlers.
	 */
	ArrayList<String> orig;

	public CountriesListAdapter(Context context, ArrayList<String> contries) {

		super(context, R.layout.list_row, R.id.textView1, contries);

		this.context = context;

		this.contries = contries;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// Counts contries instead of the base adapter's list, so the count follows the filter.
		return contries.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				ArrayList<String> results = new ArrayList<String>();
				if (orig == null)
					orig = contries;
				if (constraint != null) {
					if (orig != null && orig.size() > 0) {
						for (final String row : orig) {
							// This is a case-insensitive prefix match on the whole row string.
							// Typing "in" keeps a row that starts "India,..." but drops a row
							// where "in" appears only later in the text.
							if (row.toLowerCase().startsWith(
									constraint.toString().toLowerCase()))
								results.add(row);
						}
					}
					oReturn.values = results;
				}
				return oReturn;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				// Replaces the rows that are shown with the matches. The base adapter's own list
				// is left unchanged.
				contries = (ArrayList<String>) results.values;

				notifyDataSetChanged();
			}
		};

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = inflater.inflate(R.layout.list_row, null);

		TextView textView = (TextView) view.findViewById(R.id.textView1);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		TextView textView1 = (TextView) view.findViewById(R.id.textView2);

		// Row format: name, flag drawable, aspect x, aspect y, size text
		String[] fields = contries.get(position).split(",");
		textView.setText(fields[0].trim());
		
		String pngName = fields[1].trim().toLowerCase();
		// getIdentifier looks the name up as a drawable in this app's package, so a row whose flag
		// field is "FR" shows the drawable fr.
		imageView.setImageResource(context.getResources().getIdentifier("drawable/" + pngName, null, context.getPackageName()));

		textView1.setText(fields[4].trim());

		// Fields " 35" and " 45" give aspectX=35 and aspectY=45, a 35:45 crop. A non-numeric field
		// makes parseInt throw.
		aspectX = Integer.parseInt(fields[2].trim());
		aspectY = Integer.parseInt(fields[3].trim());
		Log.e("a", "" + aspectX);

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("position ", "" + position);
				// The index in the full list, also when a filter has shortened contries.
				Position = (orig == null ? contries : orig).indexOf(contries.get(position));
				String[] fields = contries.get(position).split(",");

				aspectX = Integer.parseInt(fields[2].trim());
				aspectY = Integer.parseInt(fields[3].trim());
				Log.e("a", "" + aspectX);
				// Once any row has been tapped, countrySelected is true.
				countrySelected = true;
				test.cropImageView.setAspectRatio(aspectX, aspectY);
				test.popupWindow.dismiss();
			}
		});

		// The size text gets the same handler as the name, so tapping either one selects the row.
		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("position ", "" + position);
				Position = (orig == null ? contries : orig).indexOf(contries.get(position));
				String[] fields = contries.get(position).split(",");

				aspectX = Integer.parseInt(fields[2].trim());
				aspectY = Integer.parseInt(fields[3].trim());
				Log.e("a", "" + aspectX);
				countrySelected = true;
				test.cropImageView.setAspectRatio(aspectX, aspectY);
				test.popupWindow.dismiss();
			}
		});

		return view;
	}

}
