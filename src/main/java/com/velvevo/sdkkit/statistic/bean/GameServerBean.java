/*
 * Describes one game server as a list entry: most state flags are strings holding codes such as
 * "1" or "0", alongside id, name, number, address and open-time text. OrderFromBean reads
 * server_name from each instance to build its list of server names. Only check is a boolean; it
 * starts false and changes only through setCheck.
 */
package com.velvevo.sdkkit.statistic.bean;

/**
 * 游戏服实例
 * 
 */
public class GameServerBean {
	private boolean check = false;
	/**
	 * 1为有开罚单状况 0为无
	 */
	private String is_command;
	/**
	 * 1为已经爆满 0表示未爆满
	 */
	private String is_full;
	/**
	 * 1为新服 2为开服
	 */
	private String is_new;
	/**
	 * 1为已经开服 0为未开
	 */
	private String is_open;
	/**
	 * 1为应该显示 0为应当隐藏
	 */
	private String is_show;
	private String is_weihu;
	private String open_time;
	/**
	 * 服务器ID
	 */
	private String server_id;
	private String server_name;
	private String server_net;
	private String server_no;
	private String server_url;
	/**
	 * 1为可用，0为不可用
	 */
	private String server_enabled;
	/**
	 * Flags come back as the raw strings stored, possibly null, so test them with
	 * "1".equals(value)-style comparisons rather than by parsing.
	 */
	public String getIs_command() {
		return is_command;
	}
	public String getIs_full() {
		return is_full;
	}
	public String getIs_new() {
		return is_new;
	}
	public String getIs_open() {
		return is_open;
	}
	public String getIs_show() {
		return is_show;
	}
	public String getIs_weihu() {
		return is_weihu;
	}
	/**
	 * Open time is kept as unparsed text; any date handling happens in the caller.
	 */
	public String getOpen_time() {
		return open_time;
	}
	public String getServer_enabled() {
		return server_enabled;
	}
	public String getServer_id() {
		return server_id;
	}
	public String getServer_name() {
		return server_name;
	}
	public String getServer_net() {
		return server_net;
	}
	public String getServer_no() {
		return server_no;
	}
	public String getServer_url() {
		return server_url;
	}

	/**
	 * check is the only non-string state here and is independent of every server flag; setting
	 * is_show or is_open does not touch it.
	 */
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public void setIs_command(String is_command) {
		this.is_command = is_command;
	}
	public void setIs_full(String is_full) {
		this.is_full = is_full;
	}
	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	public void setIs_weihu(String is_weihu) {
		this.is_weihu = is_weihu;
	}
	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}
	public void setServer_enabled(String server_enabled) {
		this.server_enabled = server_enabled;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	public void setServer_name(String server_name) {
		this.server_name = server_name;
	}
	public void setServer_net(String server_net) {
		this.server_net = server_net;
	}
	public void setServer_no(String server_no) {
		this.server_no = server_no;
	}
	public void setServer_url(String server_url) {
		this.server_url = server_url;
	}

}
