/*
 * Pager adapter over an ordered list of fragments, with an optional map from caller keys to list
 * indexes. addFragmentWithKey appends the fragment and records its index under the key.
 * getMappedPosition resolves a key, falling back to key 2 and then to 0. Page titles come from
 * titles when it has any entries and otherwise from each fragment's getPageName, so a non-empty
 * titles list must cover every position.
 */
package com.nortetra.platform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortetra.platform.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment滑动器tab适配器
 * */
public class FragmentTabAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragments;
	public ArrayList<String> titles;
	public HashMap<Integer,Integer>positionMap;

	public FragmentTabAdapter(FragmentManager fm) {
		super(fm);
		fragments=new ArrayList<BaseFragment>();
		titles=new ArrayList<String>();
		positionMap=new HashMap<Integer, Integer>();
	}


	/**
	 * 按key取fragment位置，没有时取key为2的位置，再没有则为0
	 */
	public Integer getMappedPosition(int position){
		if(positionMap.containsKey(position)){
			return  positionMap.get(position);
		}else if(positionMap.containsKey(2)){
			return  positionMap.get(2);
		}
		else return  0;
	}

	/**
	 * 不想指定固定位置时用这个方法添加fragment
	 */
	public void addFragment(BaseFragment fragment) {
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	/**
	 * 指定fragment固定位置
	 */
	public void addFragmentWithKey(BaseFragment fragment,int position) {
		addFragment(fragment);
		// indexOf returns the first match, so adding the same fragment twice maps the key to its
		// earlier index.
		positionMap.put(position,fragments.indexOf(fragment));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.isEmpty()?fragments.get(position).getPageName():titles.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
