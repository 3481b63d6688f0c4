/*
 * Holds a name and link pair that is set once through the constructor and never changes; toString
 * prints both fields.
 */
package com.velvevo.sdkkit.application.data;

/**
 * A third-party sign-in the server offers: its button name and the link of its login page.
 */
public class ThirdOpenBean {
	private final String name;
	private final String link;

	public ThirdOpenBean(String name, String link) {
		this.name = name;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return "ThirdOpenBean [name=" + name + ", link=" + link + "]";
	}
}
