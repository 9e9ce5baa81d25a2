package com.belvelor.cgsmt.modules.map;

import java.util.Comparator;

final class PoiDistanceComparator implements Comparator
{

	final IdentifyQueryTask task;
	PoiDistanceComparator(IdentifyQueryTask _t)
	{
		this.task = _t;
	}
	@Override
	public final int compare(Object newArg1, Object newArg2) {
		
		PoiItem arg1 = (PoiItem)newArg1;
		PoiItem arg2 = (PoiItem)newArg2;
		// Sorts ascending by distance. Every item added to places has distance set first.
		return arg1.distance.compareTo(arg2.distance);
	}

}
