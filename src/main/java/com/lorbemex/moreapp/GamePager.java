/*
 * A list fragment that shows the Application list returned by applications() through a
 * LazyAdapter. Subclasses override applications() to show another list, and each item click is
 * handed to the adapter by its position.
 */
package com.lorbemex.moreapp;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.lorbemex.download.LazyAdapter;
import com.lorbemex.utility.RequestParser;

import java.util.ArrayList;

public class GamePager extends ListFragment {
	LazyAdapter adapter;

	ArrayList<Application> applications() {
		return RequestParser.games;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is built here, not at construction, because getActivity() needs the fragment
		// attached.
		adapter = new LazyAdapter(getActivity(), applications());
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		adapter.setOnclick(position);
	}
}
