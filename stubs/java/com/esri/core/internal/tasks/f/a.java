package com.esri.core.internal.tasks.f;

import com.esri.core.map.FeatureResult;
import com.esri.core.map.Field;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for ArcGIS Runtime's internal feature result (named a in its build), as the project's
 * parser c builds it: the features' attribute maps, the fields and the transfer-limit flag.
 */
public class a extends FeatureResult {
	private final ArrayList<Object> features;
	private final List<Field> fields;
	private final boolean exceededTransferLimit;

	public a(ArrayList<Object> features, ArrayList<Field> fields, boolean exceededTransferLimit) {
		this.features = features;
		this.fields = fields;
		this.exceededTransferLimit = exceededTransferLimit;
	}

	@Override
	public List<Field> getFields() {
		return fields;
	}

	@Override
	public boolean isExceededTransferLimit() {
		return exceededTransferLimit;
	}

	@Override
	public Iterator<Object> iterator() {
		return features.iterator();
	}
}
