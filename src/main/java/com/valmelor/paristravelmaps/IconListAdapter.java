/*
 * Builds list rows that pair a label with an icon, both taken from two parallel arrays by row
 * position; the superclass is given the labels, so it reports the row count.
 */
package com.valmelor.paristravelmaps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconListAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    /**
     * items[i] and icons[i] describe the same row, so icons must have at least as many entries as
     * items or getView indexes past its end.
     */
    private final String[] items;
    private final Integer[] icons;

    //Creates an Adapter to display list of menu
    public IconListAdapter(Activity activity, String[] items, Integer[] iconImgs) {
        super(activity, R.layout.list_single, items);
        this.activity = activity;
        this.items = items;
        this.icons = iconImgs;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.list_single, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

        //Set the image and text for each menu button
        txtTitle.setText(items[pos]);
        imageView.setImageResource(icons[pos]);
        return rowView;
    }

}
