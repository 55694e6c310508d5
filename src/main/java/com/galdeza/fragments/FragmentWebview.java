/*
 * Builds a WebView screen from the fragment's arguments. These must be set, because getArguments()
 * is read without a null check.
 */
package com.galdeza.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmetra.football.mundial2014.R;

/**
 * Shows the page at the "xml" argument, or else the "content" argument as HTML.
 */
public class FragmentWebview extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webView1);
		// links open in this WebView, not in the browser
		webView.setWebViewClient(new WebViewClient());
		String url = getArguments().getString("xml");
		if (url != null) {
			webView.loadUrl(url);
		} else {
			// With a null base URL the HTML loads as about:blank, so relative links in the content
			// have no server to resolve against.
			webView.loadDataWithBaseURL(null, getArguments().getString("content"),
					"text/html", "UTF-8", null);
		}
		return view;
	}
}
