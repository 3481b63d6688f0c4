/*
 * Looks up a product id by key in the raw resource named product_id_list. getRawId resolves that
 * resource's id by name at run time, readXml pull-parses the whole file into key/value beans, and
 * getProductID scans them in file order. The file is reopened and fully parsed on every call. No
 * match, or any exception thrown inside the try, yields null.
 */
package com.velvevo.sdk.standard.xml;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ProductIDUtil {

	public static String getProductID(Context context, String keyName) {

		InputStream in = context.getResources().openRawResource(getRawId(context, "product_id_list"));// 获得InputStream

		// Try-with-resources on an existing variable closes the stream on every exit, including
		// the early return from inside the loop.
		try (in) {
			List<ProductIDBean> products = readXml(in);
			for (ProductIDBean productID : products) {
				// The first match wins, so for duplicate keys the earlier element in the file is
				// returned. A null keyName throws here, and the catch turns that into a null
				// result.
				if (keyName.equals(productID.getKey())) {
					return productID.getValue();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<ProductIDBean> readXml(InputStream in) throws Exception {
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(in, "UTF-8");

		int eventType = xmlPullParser.getEventType();
		List<ProductIDBean> pidList = new ArrayList<ProductIDBean>();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("ProductId".equals(xmlPullParser.getName())) {
					ProductIDBean pid = new ProductIDBean();
					// Attributes are read by position, not by name: the first becomes the key and
					// the second the value, so their order in the XML matters.
					String key = xmlPullParser.getAttributeValue(0);
					String value = xmlPullParser.getAttributeValue(1);
					pid.setKey(key);
					pid.setValue(value);
					pidList.add(pid);
				}
				break;

			}
			eventType = xmlPullParser.next();
		}
		return pidList;
	}

	private static int getRawId(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}

}
