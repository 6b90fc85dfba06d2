// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.cahce;

/**
 * The cache mode that the app sets (the only one here): ask the network, and read the cache when
 * the request fails.
 */
public enum CacheMode {
    /**
     * RxHttp's CacheMode has more values.
     */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
