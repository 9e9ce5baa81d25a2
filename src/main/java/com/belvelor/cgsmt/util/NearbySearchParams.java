package com.belvelor.cgsmt.util;

import android.net.Uri;

/**
 * A search for places around a point of the map plane: x, y, the radius in metres, the radii list
 * (filter, e.g. "[1000]"), the keyword, the first row wanted, how many rows and the type (0 for
 * all); toString() gives the query string.
 */
public final class NearbySearchParams {
	public int x;
	public int y;
	public int radius;
	public String filter;
	public String keyword;
	public int pageIndex;
	public int pageSize;
	public int type;

	@Override
	public String toString() {
		return "x=" + x + "&y=" + y + "&radius=" + radius + "&filter=" + Uri.encode(filter) + "&keyword="
				+ Uri.encode(keyword) + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&type=" + type;
	}
}
