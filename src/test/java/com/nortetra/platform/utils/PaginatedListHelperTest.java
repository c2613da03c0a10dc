/*
 * Drives PaginatedListHelper with a real ListView, an adapter that binds nothing, and a
 * LoadListener that appends "refresh", "more" or "retry" to events, so each test reads the paging
 * decisions from that list. The last page is known either from setTotalPages or, without it, from
 * a page shorter than the page size.
 */
package com.nortetra.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.nortetra.platform.adapter.BaseItemAdapter;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaginatedListHelperTest {

	private final List<String> events = new ArrayList<>();

	private PaginatedListHelper<String> helper(int pageSize) {
		Context context = RuntimeEnvironment.getApplication();
		BaseItemAdapter<String> adapter = new BaseItemAdapter<String>(context, android.R.layout.simple_list_item_1) {
			@Override
			public void bindView(int position, View convertView, ViewHolder holder) {
			}
		};
		return new PaginatedListHelper<>(context, new ListView(context), adapter, new PaginatedListHelper.LoadListener() {
			@Override
			public void onRefresh() {
				events.add("refresh");
			}

			@Override
			public void onLoadMore() {
				events.add("more");
			}

			@Override
			public void onLoadRetry() {
				events.add("retry");
			}

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			}
		}, pageSize);
	}

	@Test
	public void pagesEndAtTheTotalAndARefreshStartsOver() {
		PaginatedListHelper<String> helper = helper(2);
		helper.setTotalPages(2);
		helper.appendData(Arrays.asList("a", "b"));
		// getCurrentPage is the page to ask for next: after the first page arrives it reads 2.
		assertEquals(2, helper.getCurrentPage());
		helper.tryLoadMore();
		helper.appendData(Arrays.asList("c", "d"));
		assertEquals(4, helper.getAdapter().getCount());
		// Both pages of the total are in, so these two calls add only one "retry" between them and
		// no "more".
		helper.tryLoadMore();
		helper.tryLoadMore();
		assertEquals(Arrays.asList("more", "retry"), events);

		// refresh sets the page back to 1, and the next appendData replaces the four items instead
		// of adding to them.
		helper.refresh();
		assertEquals(1, helper.getCurrentPage());
		helper.appendData(Arrays.asList("e"));
		assertEquals(1, helper.getAdapter().getCount());
		assertEquals("e", helper.getAdapter().getItem(0));
	}

	@Test
	public void withoutATotalAShortPageIsTheLast() {
		PaginatedListHelper<String> helper = helper(2);
		helper.appendData(Arrays.asList("a", "b"));
		helper.tryLoadMore();
		// One item against a page size of 2 marks this as the last page.
		helper.appendData(Arrays.asList("c"));
		helper.tryLoadMore();
		assertEquals(Arrays.asList("more", "retry"), events);
		assertFalse(helper.isLoading());
	}
}
