/*
 * Turns a list of GameServerBean into plain TextView rows for a ListView, working on its own copy
 * of the list; setSelectPosition and updateServers both redraw through notifyDataSetChanged.
 */
package com.velvevo.sdkkit.entry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvevo.sdkkit.application.data.GameServerBean;
import com.velvevo.sdkkit.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a server list: "N区 name" with its state (maintenance, new, full); the selected row is
 * highlighted, none after setSelectPosition(-1).
 */
public class GameServerAdapter extends BaseAdapter {
	private final Context context;
	private List<GameServerBean> servers;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is chosen.
	 */
	private int selectPosition = -1;

	public GameServerAdapter(Context context, List<GameServerBean> servers) {
		this.context = context;
		this.servers = new ArrayList<GameServerBean>(servers);
	}

	/** Shows a copy of the list, so later changes to the caller's list do not reach the rows. */
	public void updateServers(List<GameServerBean> servers) {
		this.servers = new ArrayList<GameServerBean>(servers);
		notifyDataSetChanged();
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return servers.size();
	}

	@Override
	public Object getItem(int position) {
		return servers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as long as it is a TextView; otherwise a new one is built.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		GameServerBean server = servers.get(position);
		// Maintenance wins over new, and new over full, when several flags are "1"; example:
		// is_weihu "0", is_new "1", is_full "1" with server_no "3" and name "S" gives "3区    S
		// 新服".
		String state = "1".equals(server.getIs_weihu()) ? "  维护中" : "1".equals(server.getIs_new()) ? "  新服"
				: "1".equals(server.getIs_full()) ? "  " + context.getString(ResourceUtil.getStringId(context, "gw_full")) : "";
		row.setText(server.getServer_no() + "区    " + server.getServer_name() + state);
		// Padding is in pixels, so the row's spacing varies with screen density.
		row.setPadding(24, 24, 24, 24);
		row.setTextColor(Color.WHITE);
		row.setBackgroundColor(position == selectPosition ? 0xFF1E88E5 : Color.TRANSPARENT);
		return row;
	}
}
