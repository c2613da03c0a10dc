/*
 * Base activity for a tab menu. Subclasses return an ordered map of keys to TabItem. For each
 * entry, onCreate adds one fragment to a FragmentTabAdapter and one RadioButton to tabGroup, then
 * binds the adapter to the view pager. Each button's id is its map key, and onCheckedChanged uses
 * the checked id directly as the page index, so keys must equal insertion positions 0, 1, 2 and so
 * on. Checking a tab switches page without animation, logs the click and notifies an optional
 * TabSelectedListener.
 */
package com.nortetra.platform.act.base;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.FragmentTabAdapter;
import com.nortetra.platform.fragment.BaseFragment;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CustomeViewPager;

import java.util.LinkedHashMap;

public abstract class TabMenuActivity extends BaseSecurityActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * May be null, in which case selection triggers no extra callback.
	 */
	private TabSelectedListener tabListener;

	/**
	 * Insertion order sets both page order in the adapter and button order in the group; initTabs
	 * replaces this map.
	 */
	@SuppressLint("UseSparseArrays")
	LinkedHashMap<Integer, TabItem> tabs = new LinkedHashMap<Integer, TabItem>();

	private FragmentTabAdapter adapter;

	protected CustomeViewPager viewPager;

	public RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.act_tabmenu);
		tabGroup = (RadioGroup) findViewById(R.id.menuGroup);
		leftButton.setVisibility(View.GONE);
		viewPager = (CustomeViewPager) findViewById(R.id.fragment_contener);
		// Keeps up to four pages on each side alive, so with five or fewer tabs no fragment is
		// torn down on switching.
		viewPager.setOffscreenPageLimit(4);
		hasCustomTitle = true;
		adapter = new FragmentTabAdapter(getSupportFragmentManager());
		// A failure here, such as a fragment class that cannot be instantiated, is only printed.
		// Buttons added before the failure stay, and the pager gets no adapter.
		try {
			initTabs(getTabs());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * index is a button id, which is the tab's map key; while the listener is attached, this fires
	 * onCheckedChanged.
	 */
	public void checkTab(int index) {
		tabGroup.check(index);
	}

	/**
	 * The listener is attached only after every button is added, so check changes during building
	 * do not reach onCheckedChanged. A null map throws here and is caught in onCreate.
	 */
	private void initTabs(LinkedHashMap<Integer, TabItem> tabsJ) throws Exception {
		this.tabs = tabsJ;
		for (Integer key : tabs.keySet()) {
			TabItem tab = tabs.get(key);
			// fragmentClass must be a BaseFragment subclass that has a public no-argument
			// constructor, or this line throws.
			BaseFragment newFragment = (BaseFragment) tab.fragmentClass
					.newInstance();
			adapter.addFragment(newFragment);
			RadioButton tabButton = createTabButton(key, tab);
			// Hook that lets subclasses adjust each button before it joins the group.
			onTabButtonCreated(tabButton);
			tabGroup.addView(tabButton);
		}
		attachListener();
		viewPager.setAdapter(adapter);
	}

	protected void attachListener() {
		tabGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * While detached, a subclass can change the checked button without switching page, logging or
	 * notifying; attachListener restores this.
	 */
	protected void detachListener() {
		tabGroup.setOnCheckedChangeListener(null);
	}
	
	protected abstract LinkedHashMap<Integer, TabItem> getTabs();

	protected void onTabButtonCreated(RadioButton tabButton) {
	}
	
	/**
	 * The button's id is the key. Only iconResId and a non-empty title are applied, with the icon
	 * drawn above the text at its intrinsic size.
	 */
	public RadioButton createTabButton(int key, TabItem tab) {
		RadioButton tabButton = (RadioButton) View.inflate(
				getApplicationContext(), R.layout.item_radiobutton, null);
		tabButton.setId(key);
		Drawable icon = getResources().getDrawable(tab.iconResId);
		tabButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
				null);
		if (!TextUtils.isEmpty(tab.title)) {
			tabButton.setText(tab.title);
		}
		// Weight 1 on every button gives each tab an equal share of the group.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.WRAP_CONTENT, 1);
		tabButton.setLayoutParams(params);
		tabButton.setPadding(0, 0, 0, 0);

		return tabButton;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id is used as the adapter position; false switches without the smooth-scroll
		// animation.
		viewPager.setCurrentItem(checkedId, false);
		UmengStats.logTabClick(getContext(), checkedId);
		if (tabListener != null) {
			tabListener.onTabSelected(checkedId);
		}
	}

	public interface TabSelectedListener {

		public void onTabSelected(int checkedId);

	}

	public void setTabListener(TabSelectedListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing TabMenuActivity, for example
	 * one created inside getTabs.
	 */
	public class TabItem {
		public int tabIndex = -1;
		public int iconResId;
		public int selectedIconResId;
		public int titleResId;
		public String title;
		public Class<?> fragmentClass;
	}
}
