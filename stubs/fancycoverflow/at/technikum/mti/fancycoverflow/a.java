// Stand-in for the FancyCoverFlow library, written for this app: the obfuscated adapter base
// (at.technikum.mti.fancycoverflow.a) whose a(position, convertView, parent) makes each cover.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class a extends BaseAdapter {

	public abstract View a(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return a(position, convertView, parent);
	}
}
