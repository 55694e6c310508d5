/*
 * Builds the navigation list from stored content and swaps fragments into the main content frame.
 * setUpExpList reads the menu-id list from HandleSharePref, then looks up each menu and its
 * attribute ids. It fills the caller's header list and child map, with each menu's attributes
 * sorted. updateMainActivity pushes each shown fragment onto the caller's stack, so the top of the
 * stack matches what is on screen. initialize cues a YouTube video in a given player fragment.
 */
package com.galdeza.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.obmetra.football.mundial2014.R;
import com.galdeza.constants.FRAGMENT_IDS;
import com.galdeza.fragments.FragmentMenu;
import com.galdeza.model.Menu;
import com.galdeza.model.MenuAtributos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUI {
	static String tag = "UpdateUI";

	/**
	 * Function that sets up expandable list.
	 * 
	 * @param listDataHeader
	 * @param listDataChild
	 */
	public static void setUpExpList(Context ctx,
			List<Menu> listDataHeader,
			HashMap<String, List<MenuAtributos>> listDataChild) {
		try {
			JSONArray menus = HandleSharePref.getMenuIdsArray(ctx);
			// Menus are added in the order of the stored id list, which saveJson writes in
			// response order.
			for (int i = 0; i < menus.length(); i++) {
				List<MenuAtributos> listMenuAtr=null;
				JSONObject menu = HandleSharePref.getMenuData(ctx,
						menus.getString(i));
				String id = "";
				String name = "";
				String imagen_file = "";
				String color = "";

				try {
					id = menu.getString("id");
					name = menu.getString("name");
					imagen_file = menu.getString("imagen_file");
					color = menu.getString("color");
				} catch (JSONException e) {
					Logs.d(tag, e);
				}

				try {
					JSONArray atributos = HandleSharePref
							.getMenuAttrIDsArray(ctx, id);
					// Because the list exists before the loop, a failure part way through still
					// leaves the header below with a partial list, but that list is then not put
					// in the child map.
					listMenuAtr = new ArrayList<MenuAtributos>();
					try {
						for (int j = 0; j < atributos.length(); j++) {
							String idAtr = "";
							String nameAtr = "";
							String tipoAtr = "";
							String valorAtr = "";
							String fileAtr = "";
							JSONObject atributo = HandleSharePref
									.getAttrData(ctx, atributos.getString(j));
							// missing fields keep the values read so far
							try {
								idAtr = atributo.getString("id");
								nameAtr = atributo.getString("name");
								tipoAtr = atributo.getString("tipo");
								valorAtr = atributo.getString("valor");
								fileAtr = atributo.getString("file");
							} catch (JSONException e) {
							}
							listMenuAtr.add(new MenuAtributos(idAtr, nameAtr,
									tipoAtr, valorAtr, fileAtr));
						}
						// The order comes from MenuAtributos' own comparison.
						Collections.sort(listMenuAtr);
						// Children are keyed by menu name, not id, so two menus with the same name
						// share one entry and the later one wins.
						listDataChild.put(name, listMenuAtr);
					} catch (Exception e) {
						Logs.d(tag, e);
					}

				} catch (Exception e) {
					Logs.d(tag, e);
				}
				// The header is added even when some fields or attributes could not be read, with
				// empty strings for the unread fields.
				listDataHeader.add(new Menu(id, name, imagen_file, color,
						listMenuAtr));
			}
		} catch (Exception e) {
			Logs.d(tag, e);
		}

	}

	/**
	 * Function that sets up the specific fragment
	 * 
	 * @param FRAGMENT_ID
	 *            fragment ID
	 */
	public static void setUpFragment(FragmentActivity activity, int FRAGMENT_ID,
			Stack<Fragment> mFragmentStack) {
		Bundle args;
		Fragment fragment;
		// Only MENU_FRAGMENT shows a fragment; any other id does nothing.
		switch (FRAGMENT_ID) {
		case FRAGMENT_IDS.MENU_FRAGMENT:
			fragment = new FragmentMenu();
			args = new Bundle();
			fragment.setArguments(args);
			updateMainActivity(activity, fragment, mFragmentStack);

			break;

		default:
			break;
		}

	}

	/**
	 * Function that initializes the videos from youtube.
	 * 
	 * @param youTubePlayerFragment
	 *            youTubePlayerFragment
	 * @param valor
	 *            valor
	 */
	public static void initialize(YouTubePlayerSupportFragment youTubePlayerFragment,
			final String valor) {
		youTubePlayerFragment.initialize(
				"YOUR_YOUTUBE_API_KEY",
				new YouTubePlayer.OnInitializedListener() {
					@Override
					public void onInitializationFailure(YouTubePlayer.Provider provider,
							YouTubeInitializationResult result) {
					}

					@Override
					public void onInitializationSuccess(YouTubePlayer.Provider provider,
							YouTubePlayer player, boolean restored) {
						// Only a fresh player cues the video; a restored one keeps its state.
						if (!restored) {
							player.cueVideo(valor.substring(valor.indexOf("=") + 1, valor.length()));
						}
					}
				});
	}

	/**
	 * Function that updates the main activity with the current loaded fragments.
	 * 
	 * @param activity
	 * @param fragment
	 */
	public static void updateMainActivity(FragmentActivity activity, Fragment fragment,Stack<Fragment> mFragmentStack) {
		FragmentManager fragmentManager = activity
				.getSupportFragmentManager();
		// push returns its argument, so the same fragment is recorded on the stack and shown,
		// replacing whatever was in content_frame.
		fragmentManager
				.beginTransaction()
				.replace(R.id.content_frame, mFragmentStack.push(fragment))
				.commit();
	}

}
