/*
 * Orders PoiItems by ascending distance, the same order as PoiItem's compareTo. The stored task is
 * not used in the comparison.
 */
package com.belvelor.cgsmt.modules.map;

import java.util.Comparator;

final class PoiDistanceComparator implements Comparator
{

	final IdentifyQueryTask task;
	PoiDistanceComparator(IdentifyQueryTask task)
	{
		this.task = task;
	}
	@Override
	public final int compare(Object o1, Object o2) {
		
		PoiItem first = (PoiItem)o1;
		PoiItem second = (PoiItem)o2;
		return first.distance.compareTo(second.distance);
	}

}
