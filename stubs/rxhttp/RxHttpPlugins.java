// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

/**
 * The reply cache. Each successful reply is kept as a file in the cache directory (oldest files
 * dropped beyond the size limit), keyed by the URL and the params minus the excluded keys;
 * RxHttpFormParam reads it back when a request fails to reach the server.
 */
public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static Set<String> excludedKeys = new HashSet<>();

    /**
     * The cacheMode argument is ignored in this stub, unlike RxHttp, where it becomes the default
     * mode for every request.
     */
    public static void setCache(File directory, long maxSize, CacheMode cacheMode) {
        cacheDir = directory;
        RxHttpPlugins.maxSize = maxSize;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludedKeys = new HashSet<>(Arrays.asList(keys));
    }

    public static String cacheKey(String url, Map<String, ?> params) {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, ?> p : params.entrySet()) {
            if (!excludedKeys.contains(p.getKey())) key.append('&').append(p.getKey()).append('=').append(p.getValue());
        }
        return ByteString.encodeUtf8(key.toString()).sha1().hex();
    }

    public static synchronized String readCache(String key) {
        if (cacheDir == null) return null;
        try {
            return new String(Files.readAllBytes(new File(cacheDir, key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void writeCache(String key, String body) {
        if (cacheDir == null || (!cacheDir.isDirectory() && !cacheDir.mkdirs())) return;
        try {
            Files.write(new File(cacheDir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= maxSize) break;
            total -= f.length();
            f.delete();
        }
    }
}
