package com.belvelor.cgsmt.util;

import android.net.Uri;

/**
 * A place search: the keyword, the first row wanted (pageIndex), how many rows (pageSize) and the
 * mode (0 for all kinds); toString() gives the query string.
 */
public final class SearchParams {
	public String keyword;
	public int pageIndex;
	public int pageSize;
	public int mode;

	@Override
	public String toString() {
		return "keyword=" + Uri.encode(keyword) + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&mode=" + mode;
	}
}
