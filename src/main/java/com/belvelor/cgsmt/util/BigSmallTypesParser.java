/*
 * Pull-parses the stream once and looks only at start tags. Each bigtype becomes a CategoryEntry.
 * Each smalltype becomes a ComplaintTypeItem, attached to whichever bigtype was opened most
 * recently. The returned set holds only the bigtypes.
 */
package com.belvelor.cgsmt.util;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the report categories of bigsmalltypes.xml: bigtype elements (index, name), each holding
 * smalltype elements (index, name, description).
 */
public final class BigSmallTypesParser {

	public static Set parse(InputStream in) throws Exception {
		// A HashSet keeps no document order, so a caller that needs categories in order must sort
		// them by index.
		Set result = new HashSet();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		CategoryEntry big = null;
		// Because end tags are skipped, nesting is not checked: a smalltype appearing after its
		// bigtype has closed still joins that bigtype.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("bigtype".equals(parser.getName())) {
				big = new CategoryEntry();
				// A missing or non-numeric index makes parseInt throw, which aborts the whole
				// parse.
				big.index = Integer.parseInt(parser.getAttributeValue(null, "index"));
				big.name = parser.getAttributeValue(null, "name");
				result.add(big);
			} else if ("smalltype".equals(parser.getName()) && big != null) {
				ComplaintTypeItem small = new ComplaintTypeItem();
				// The small category's id and index receive the same value.
				small.index = small.id = Integer.parseInt(parser.getAttributeValue(null, "index"));
				small.name = parser.getAttributeValue(null, "name");
				// An absent description leaves ComplaintTypeItem's default of "".
				if (parser.getAttributeValue(null, "description") != null) {
					small.description = parser.getAttributeValue(null, "description");
				}
				big.smallTypes.add(small);
			}
		}
		in.close();
		return result;
	}
}
