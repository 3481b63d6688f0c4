/*
 * Plain holder for one banner entry: an int id and string fields aid, chain, link, pic, hpic and
 * vpic, each read and written through its own getter and setter with no checks or conversions.
 */
package com.velvevo.sdkkit.application.data;

public class BannerBean {

	private String aid;
	private String chain;
	private String hpic;
	/**
	 * id is a primitive int, so a banner whose id was never set reads 0, while the string fields
	 * read null.
	 */
	private int id;
	private String link;
	private String pic;
	private String vpic;

	public String getAid() {
		return aid;
	}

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
