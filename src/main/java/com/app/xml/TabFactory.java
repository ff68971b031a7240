/*
 * Defines the two bottom tabs as parallel arrays indexed by tab position, 0 for home and 1 for
 * cart. It builds each tab's web fragment and its icon-and-title view.
 */
package com.app.xml;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.galnolia.app.R;
import mobi.galnolia.app.fragment.WebFragment;

public class TabFactory {
	public static final int[] tabIcons = {R.drawable.tab_home, R.drawable.tab_cart};
	public static final int[] tabSelectedIcons = {R.drawable.tab_home_selected, R.drawable.tab_cart_selected};
	private static final int[] tabTitles = {R.string.tab_home, R.string.tab_cart};

	/**
	 * The order must match the arrays. Only the cart page is created with fromCart true, which its
	 * links pass on to the product page.
	 */
	public static ArrayList<BaseFragment> createTabFragments() {
		ArrayList<BaseFragment> fragments = new ArrayList<>();
		fragments.add(WebFragment.create("http://shop.example/index.php?route=common/home", false));
		fragments.add(WebFragment.create("http://shop.example/index.php?route=checkout/cart", true));
		return fragments;
	}

	public static View createTabView(Context context, int position) {
		// Inflated with no parent. Position must be 0 or 1, or the array lookups throw.
		View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
		((ImageView) view.findViewById(R.id.tab_content_image)).setImageResource(tabIcons[position]);
		((TextView) view.findViewById(R.id.tab_content_text)).setText(tabTitles[position]);
		return view;
	}
}
