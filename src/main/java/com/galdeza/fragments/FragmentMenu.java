/*
 * Builds an expandable list of the menu. UpdateUI.setUpExpList fills an empty header list and a
 * child map, the adapter wraps both, and a tapped child is read back from the adapter so that its
 * tipo, valor, file and name can be sent to the hosting activity.
 */
package com.galdeza.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obmetra.football.mundial2014.R;
import com.galdeza.adapters.ExpandableListAdapter;
import com.galdeza.interfaces.OnMenuItemSelected;
import com.galdeza.model.Menu;
import com.galdeza.model.MenuAtributos;
import com.galdeza.utils.UpdateUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The menu stored by HandleSharePref, one group a menu; a picked item goes to the activity.
 */
public class FragmentMenu extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		List<Menu> listDataHeader = new ArrayList<Menu>();
		HashMap<String, List<MenuAtributos>> listDataChild = new HashMap<String, List<MenuAtributos>>();
		// Both collections must exist before this call because it fills them in place. With
		// nothing stored they stay empty, and the list shows no rows, as the test without content
		// shows.
		UpdateUI.setUpExpList(getActivity(), listDataHeader, listDataChild);

		final ExpandableListAdapter adapter = new ExpandableListAdapter(
				getActivity(), listDataHeader, listDataChild);
		ExpandableListView list = (ExpandableListView) view
				.findViewById(R.id.expandableListViewMenu);
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The host activity must implement OnMenuItemSelected, or the cast below throws
				// ClassCastException.
				MenuAtributos item = (MenuAtributos) adapter.getChild(
						groupPosition, childPosition);
				((OnMenuItemSelected) getActivity()).onMenuItemSelected(
						item.getTipo(), item.getValor(), item.getFile(),
						item.getName());
				// Returning true marks the click as handled.
				return true;
			}
		});
		return view;
	}
}
