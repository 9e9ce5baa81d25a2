package com.esri.core.map;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for ArcGIS Runtime's FeatureResult: the features of a query, its fields, and whether the
 * service held back more features than it sent.
 */
public abstract class FeatureResult implements Iterable<Object> {

	public abstract List<Field> getFields();

	public abstract boolean isExceededTransferLimit();

	@Override
	public abstract Iterator<Object> iterator();
}
