/*
 * Fields of one advert, read by AdvertListAdapter and AdvertItemClickListener.
 */
package com.belvelor.cgsmt.modules.advert;

public final class AdvertItem {
	String uuid;
	String title;
	String timestamp;
	String imageUrl;
}
