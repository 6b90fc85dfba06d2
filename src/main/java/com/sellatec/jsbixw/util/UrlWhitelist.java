package com.sellatec.jsbixw.util;

/**
 * The account APIs that speak the signed protocol: their form values are RSA-encrypted
 * (HeaderInterceptor) and their code-200 replies carry "data" signed in "objKey", which becomes
 * "obj" (ResponseInterceptor). Every other request passes unchanged.
 */
public class UrlWhitelist {

    private static final String[] PATHS = {
            "api/doLoginOnNew",
            "api/doRegisterOnNew",
            "api/userIsVip",
            "api/changePassword"
    };

    /**
     * True when the URL's path, query left out, ends with one of the paths above.
     */
    public static boolean isWhitelistedUrl(String url) {
        // Cut at '?' so a query string does not defeat the suffix match; a '#' fragment is not
        // removed.
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        for (String api : PATHS) {
            // The leading "/" means a whole segment must match: "/xapi/userIsVip" does not match,
            // but "/m/api/userIsVip?x=1" does.
            if (path.endsWith("/" + api)) {
                return true;
            }
        }
        return false;
    }
}
