// Stand-in for the FancyCoverFlow library, written for this app: the adapter base
// (at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter) whose getCoverFlowItem(position, reusableView, parent)
// makes each cover.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}
}
