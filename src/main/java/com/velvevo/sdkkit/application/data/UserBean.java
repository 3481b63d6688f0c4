/*
 * A mutable holder for one user's profile: identity, display text, score and level values kept as
 * strings, a session string, and two lists of game servers. Most getters and setters read and
 * write their field directly. Three getters differ: the two list getters create and store an empty
 * ArrayList when their field is null, and getUpdatetime stores and returns "0" when its field is
 * null or empty. No value is validated, and nothing is synchronized.
 */
package com.velvevo.sdkkit.application.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息 Bean
 * 
 */
public class UserBean {

	private String uid;
	private String nickname;// 昵称
	private String sex;// 性别
	private String area;// 地区
	private String birth;// 生日
	private String moodName;// 个人心情
	private String headpic;// 头像地址
	private String mark;// 备注名称
	private String rank;// 等级名称
	private String levelpic;// 等级标识地址绝对路径
	private String account;
	private String score;// 积分
	private String roleaccount;// 角色帐号
	private String level;//等级
	private String currentscore;// 当前积分
	private String exp;//经验值
	
	/**
	 * Stored and returned as given, with no default; it stays null until setSession is called.
	 */
	private String session;

	/**
	 * Left at the int default of 0 until setRelation is called; the same holds for resultNum.
	 */
	private int relation;
	/**
	 * Both server lists start null but are never handed out as null: the first getter call
	 * replaces null with a new empty list.
	 */
	private List<GameServerBean> lastserver = null;
	private List<GameServerBean> servers = null;
	private String lastactive;// 最近相遇时间
	private String status;// 在線狀態
	/**
	 * Kept as a string so that getUpdatetime can fall back to the text "0" rather than a number.
	 */
	private String updatetime;// 數據版本號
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

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds servers to it
	 * changes this bean. Once the empty list has been created it stays in the field, and later
	 * calls return that same instance.
	 */
	public List<GameServerBean> getLastserver() {
		if(lastserver == null){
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

	/**
	 * Same lazy rule as getLastserver: after setServers(null), the next call creates and returns a
	 * new empty list.
	 */
	public List<GameServerBean> getServers() {
		if(servers == null){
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

	public String getUid() {
		return uid;
	}

	/**
	 * The default is written back into the field. For example, with updatetime null, the first
	 * call sets it to "0", and every later call returns "0" until the setter runs. A whitespace
	 * value such as " " is not empty, so it is returned unchanged.
	 */
	public String getUpdatetime() {
		if(updatetime == null || "".equals(updatetime)){
			updatetime = "0";
		}
		return updatetime;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setCurrentscore(String currentscore) {
		this.currentscore = currentscore;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public void setLastactive(String lastactive) {
		this.lastactive = lastactive;
	}

	/**
	 * Keeps the caller's list by reference and accepts null; a null is replaced with an empty list
	 * on the next getLastserver call.
	 */
	public void setLastserver(List<GameServerBean> lastserver) {
		this.lastserver = lastserver;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelpic(String levelpic) {
		this.levelpic = levelpic;
	}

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

	public void setUid(String uid) {
		this.uid = uid;
	}

	

	/**
	 * Accepts null or "" without change; only getUpdatetime converts those to "0".
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	
}
