/*
 * Stand-in for Volley's RequestQueue under the ProGuard name the app uses (com.android.volley.s):
 * a(request) hands the request on to the real com.android.volley.RequestQueue, and the public
 * field d shows that queue's cache, d.a(key) giving the stored reply (its bytes in field a) or
 * null on a miss.
 */
package com.android.volley;

public class s {
	public final CacheView d;
	private final RequestQueue queue;

	public s(RequestQueue queue) {
		this.queue = queue;
		this.d = new CacheView(queue.getCache());
	}

	/** RequestQueue.add */
	public void a(Request request) {
		queue.add(request);
	}

	/** The queue's Cache, read by key. */
	public static final class CacheView {
		private final Cache cache;

		CacheView(Cache cache) {
			this.cache = cache;
		}

		/** Cache.get: the reply stored under key (expired or not), or null. */
		public CachedReply a(String key) {
			Cache.Entry entry = cache.get(key);
			return entry == null ? null : new CachedReply(entry.data);
		}
	}

	/** Cache.Entry, with its data as field a. */
	public static final class CachedReply {
		public final byte[] a;

		CachedReply(byte[] data) {
			this.a = data;
		}
	}
}
