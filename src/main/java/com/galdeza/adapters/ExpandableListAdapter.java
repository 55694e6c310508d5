/*
 * Supplies an expandable menu list with rows: each group is a Menu from the header list, and its
 * children are the MenuAtributos list stored in the map under that Menu's name. The count and
 * lookup methods both go through that name key, so every header's name must be present in the map.
 * Row views are inflated once and then reused through a holder kept in the view's tag, so each
 * bind must overwrite every field it shows.
 */
package com.galdeza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetra.football.mundial2014.R;
import com.galdeza.model.Menu;
import com.galdeza.model.MenuAtributos;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context _context;
	private List<Menu> _listDataHeader;
	/**
	 * Keyed by Menu name; a header with no entry here makes getChild and getChildrenCount fail.
	 */
	private HashMap<String, List<MenuAtributos>> _listDataChild;

	public ExpandableListAdapter(Context context, List<Menu> listDataHeader,
			HashMap<String, List<MenuAtributos>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this._listDataChild.get(
				this._listDataHeader.get(groupPosition).getName()).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder;

		final MenuAtributos child = (MenuAtributos) getChild(groupPosition,
				childPosition);
		final String childText = child.getName();
		final String childType= child.getTipo();

		// Only a new row is inflated and given a holder; a recycled row reuses the holder from its
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.exp_list_item, null);

			holder = new ViewHolderChild();
			holder.name = (TextView) convertView
					.findViewById(R.id.txt_view_menu_item_name);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}

		// Set on every bind, including reused rows, so a recycled view never keeps the previous
		// child's arrow. The match ignores case, so "redireccionar" also gets the download arrow.
		if (childType.equalsIgnoreCase("REDIRECCIONAR")) {
			holder.icon.setBackgroundResource(R.drawable.arrow_download);
		} else {
			holder.icon.setBackgroundResource(R.drawable.arrow_right);
		}

		holder.name.setText(childText);

		return convertView;
	}

	class ViewHolderChild {
		public TextView name;
		public ImageView icon;
	}

	class ViewHolderGroup {
		public TextView name;
		public ImageView icon;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataChild.get(
				this._listDataHeader.get(groupPosition).getName()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the header's name rather than the Menu itself; getGroupView casts the result to
		// String.
		return this._listDataHeader.get(groupPosition).getName();
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holder;

		String headerTitle = (String) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.exp_list_group, null);

			holder = new ViewHolderGroup();
			convertView.setTag(holder);

			holder.name = (TextView) convertView
					.findViewById(R.id.txt_view_menu_name);

		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}

		holder.name.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
