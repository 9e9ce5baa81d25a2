/*
 * One nearby place in the list. Items compare by distance, so distance must be set before sorting.
 */
package com.belvelor.cgsmt.modules.map;

public final class PoiItem implements Comparable{
	String name;
	double lon;
	double lat;
	String address;
	Integer distance;//距离
	String kind;//查询类别
	String phone;
	String type;//收费类型
	@Override
	public final int compareTo(Object o) {
		PoiItem other = (PoiItem)o;
		return this.distance.compareTo(other.distance);
	}

}
