/*
 * Lists the titles of both galleries and starts the gallery class at the tapped position.
 */
package com.weltarel.HappyBirthdayDaughterinlaw;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The home screen: a list of the galleries, each of which opens on a tap. */
public class HomeActivity extends ListActivity {
	/**
	 * The order must match the titles in the adapter below: position 0 opens Gallery130252 and
	 * position 1 opens Gallery225246. A title added without a class here would throw
	 * ArrayIndexOutOfBoundsException when tapped.
	 */
	private static final Class<?>[] GALLERIES = {Gallery130252.class, Gallery225246.class};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
				getString(R.string.Gallery130252_activity_title), getString(R.string.Gallery225246_activity_title)}));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		startActivity(new Intent(this, GALLERIES[position]));
	}
}
