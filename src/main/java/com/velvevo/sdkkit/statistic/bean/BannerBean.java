/*
 * Holds one banner entry as a plain data object: an int id and text fields for images, link and
 * the chain type. Each field is read and written only through its own getter and setter, with no
 * checks or conversions.
 */
package com.velvevo.sdkkit.statistic.bean;

/**
 * 广告banner 数据
 * 
 * @ClassName: BannerBean
 *
 */
public class BannerBean {

	/**
	 * 广告ID
	 */
	private int id;
	/**
	 * 游戏ID
	 */
	private String aid;
	/**
	 * 图片
	 */
	private String pic;
	/**
	 * 链接
	 */
	private String link;
	/**
	 * 视频图片
	 */
	private String vpic;
	/**
	 * banner类型 1为打开网页 2为单击跳转至app 3为下载APP 4为进行社区操作
	 */
	private String chain;
	/**
	 * 横屏图片
	 */
	private String hpic;

	public String getAid() {
		return aid;
	}

	/**
	 * Returns the type code as stored text, so callers compare it with strings such as "1" rather
	 * than with numbers.
	 */
	public String getChain() {
		return chain;
	}

	public String getHpic() {
		return hpic;
	}

	public int getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public String getVpic() {
		return vpic;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setChain(String chain) {
		this.chain = chain;
	}

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setVpic(String vpic) {
		this.vpic = vpic;
	}

}
