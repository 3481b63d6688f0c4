/*
 * Holds one user's profile as plain fields with getters and setters, most of which store or return
 * values unchanged. The exceptions are three getters that fill in defaults on read: the two server
 * lists are created empty when unset, so they never return null, and the update time becomes "0"
 * when it is null or empty. No setter validates or converts its input.
 */
package com.velvevo.sdkkit.statistic.bean;

import java.util.ArrayList;
import java.util.List;

public class UserBean {

	/**
	 * Stays null until set or first read; getServers creates and keeps an empty list in that case.
	 */
	private List<GameServerBean> servers;
	private List<GameServerBean> lastserver;
	private String uid;
	private String level;
	private String exp; // 等级经验
	private String score; // 总评分
	/**
	 * Kept as text; a missing or empty value reads back as "0".
	 */
	private String updatetime;
	private String lastactive;
	private String nickname;
	private String mark; // 个人留言
	private String birth; // 出生年份
	private String area; // 区域
	private String sex; // 性别
	private String headpic; // 头像地址
	private String levelpic; // 等级头像
	private String account; // 游戏帐号
	private String status;
	private String roleaccount;
	private String tmpUser;
	private String currentscore;
	private String session;
	private String rank;
	private String moodName;
	/**
	 * Left at 0 until set, since ints have no null state.
	 */
	private int relation;
	private int resultNum;

	public String getAccount() {
		return account;
	}

	public String getArea() {
		return area;
	}

	public String getBirth() {
		return birth;
	}

	public String getCurrentscore() {
		return currentscore;
	}

	public String getExp() {
		return exp;
	}

	public String getHeadpic() {
		return headpic;
	}

	public String getLastactive() {
		return lastactive;
	}

	public List<GameServerBean> getLastserver() {
		// The new list is stored before returning, so later calls return the same instance and
		// items added through it remain in the bean. A null passed to setLastserver is replaced
		// here on the next read.
		if (lastserver == null) {
			lastserver = new ArrayList<GameServerBean>();
		}
		return lastserver;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelpic() {
		return levelpic;
	}

	public String getMark() {
		return mark;
	}

	public String getMoodName() {
		return moodName;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRank() {
		return rank;
	}

	public int getRelation() {
		return relation;
	}

	public int getResultNum() {
		return resultNum;
	}

	public String getRoleaccount() {
		return roleaccount;
	}

	public String getScore() {
		return score;
	}

	public List<GameServerBean> getServers() {
		// Same lazy creation as getLastserver, so the result is never null and additions to it
		// persist.
		if (servers == null) {
			servers = new ArrayList<GameServerBean>();
		}
		return servers;
	}

	public String getSession() {
		return session;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getTmpUser() {
		return tmpUser;
	}

	public String getUid() {
		return uid;
	}

	public String getUpdatetime() {
		// Both null and "" map to "0", and the field itself is overwritten. Example: after
		// setUpdatetime(""), getUpdatetime() returns "0" and the bean now holds "0".
		if (updatetime == null || "".equals(updatetime)) {
			updatetime = "0";
		}
		return updatetime;
	}

	/**
	 * 游戏帐号
	 * 
	 * @param account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 区
	 * 
	 * @param area
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * 出生日期
	 * 
	 * @param birth
	 */
	public void setBirth(String birth) {
		this.birth = birth;
	}

	/**
	 * 成就积分
	 * 
	 * @param currentscore
	 */
	public void setCurrentscore(String currentscore) {
		this.currentscore = currentscore;
	}

	/**
	 * 经验值
	 * 
	 * @param exp
	 */
	public void setExp(String exp) {
		this.exp = exp;
	}

	/**
	 * 头像地址
	 * 
	 * @param headpic
	 */
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	/**
	 * 上线时间
	 * 
	 * @param lastactive
	 */
	public void setLastactive(String lastactive) {
		this.lastactive = lastactive;
	}

	/**
	 * 最后上线的游戏的列表
	 * 
	 * @param lastserver
	 */
	public void setLastserver(List<GameServerBean> lastserver) {
		// Keeps the caller's list reference as is, so later changes the caller makes to that list
		// show through getLastserver.
		this.lastserver = lastserver;
	}

	/**
	 * 等级
	 * 
	 * @param level
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * 等级图片
	 * 
	 * @param levelpic
	 */
	public void setLevelpic(String levelpic) {
		this.levelpic = levelpic;
	}

	/**
	 * 个人留言
	 * 
	 * @param mark
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setMoodName(String moodName) {
		this.moodName = moodName;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public void setResultNum(int resultNum) {
		this.resultNum = resultNum;
	}

	public void setRoleaccount(String roleaccount) {
		this.roleaccount = roleaccount;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setServers(List<GameServerBean> servers) {
		// Stores the reference directly; null is allowed here and handled on the next getServers
		// call.
		this.servers = servers;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTmpUser(String tmpUser) {
		this.tmpUser = tmpUser;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

}
