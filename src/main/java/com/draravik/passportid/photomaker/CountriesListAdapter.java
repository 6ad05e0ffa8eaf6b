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

/**
 * Adapter for rows of the form "name,flag,x,y,size". Tapping a row's name or size sets the crop
 * aspect ratio and closes the popup.
 */
public class CountriesListAdapter extends ArrayAdapter<String>implements
		Filterable {
	CropImageView cropImageView;
	/**
	 * These are static, so every adapter shares them. getView overwrites a and b for each row it
	 * binds, so they hold the last row bound or tapped.
	 */
	public static int a, b, Position;
	public static Boolean spi;

	public ArrayList<String> contries;

	LayoutInflater inflater;
	private Context context;
	private String[] values;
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

		// Counts the current list, which a filter may have replaced, rather than the list held by
		// the superclass.
		return contries.size();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults oReturn = new FilterResults();
				ArrayList<String> results = new ArrayList<String>();
				// The first filter pass saves the full list in orig. Later queries then search
				// every row, not just the previous result.
				if (orig == null)
					orig = contries;
				if (constraint != null) {
					if (orig != null && orig.size() > 0) {
						for (final String g : orig) {
							// Case-insensitive prefix match on the whole row text, which starts
							// with the name.
							if (g.toLowerCase().startsWith(
									constraint.toString().toLowerCase()))
								results.add(g);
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
		String[] g = contries.get(position).split(",");
		textView.setText(g[0].trim());
		
		// The flag field is lowercased to form a drawable name. getIdentifier returns 0 when no
		// drawable has that name.
		String pngName = g[1].trim().toLowerCase();
		imageView.setImageResource(context.getResources().getIdentifier("drawable/" + pngName, null, context.getPackageName()));

		textView1.setText(g[4].trim());

		String s1 = g[2].trim();
		// Fields " 35" and " 45" give a=35 and b=45, a 35:45 crop. A non-numeric field makes
		// parseInt throw.
		a = Integer.parseInt(s1);
		String s2 = g[3].trim();
		b = Integer.parseInt(s2);
		Log.e("a", "" + a);

		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("position ", "" + position);
				// The index in the full list, also when a filter has shortened contries.
				Position = (orig == null ? contries : orig).indexOf(contries.get(position));
				// The row is read again at tap time, because a filter may have replaced contries
				// since this view was bound.
				String[] g = contries.get(position).split(",");

				String s1 = g[2].trim();
				a = Integer.parseInt(s1);

				String s2 = g[3].trim();
				b = Integer.parseInt(s2);
				Log.e("a", "" + a);
				// Once any row has been tapped, spi is true.
				spi = true;
				test.cropImageView.setAspectRatio(a, b);
				test.popupWindow.dismiss();
			}
		});

		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("position ", "" + position);
				Position = (orig == null ? contries : orig).indexOf(contries.get(position));
				String[] g = contries.get(position).split(",");

				String s1 = g[2].trim();
				a = Integer.parseInt(s1);

				String s2 = g[3].trim();
				b = Integer.parseInt(s2);
				Log.e("a", "" + a);
				spi = true;
				test.cropImageView.setAspectRatio(a, b);
				test.popupWindow.dismiss();
			}
		});

		return view;
	}

}
