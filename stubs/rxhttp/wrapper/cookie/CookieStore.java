// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie store, an OkHttp CookieJar that keeps the cookies in memory and in the file "cookies"
 * of the given directory (one "host TAB Set-Cookie" line each), so that they outlive the process.
 */
public class CookieStore implements CookieJar {
    private final File file;
    private List<String[]> cookies;

    public CookieStore(File directory) {
        file = new File(directory, "cookies");
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<String[]> kept = new ArrayList<>();
        for (String[] line : stored()) {
            Cookie old = Cookie.parse(HttpUrl.get("http://" + line[0] + "/"), line[1]);
            boolean replaced = old == null;
            for (Cookie c : received) {
                replaced = replaced || c.name().equals(old.name()) && c.domain().equals(old.domain()) && c.path().equals(old.path());
            }
            if (!replaced) kept.add(line);
        }
        for (Cookie c : received) {
            if (c.expiresAt() > System.currentTimeMillis()) kept.add(new String[]{url.host(), c.toString()});
        }
        cookies = kept;
        StringBuilder text = new StringBuilder();
        for (String[] line : kept) text.append(line[0]).append('\t').append(line[1]).append('\n');
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // kept in memory only
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (String[] line : stored()) {
            Cookie c = Cookie.parse(HttpUrl.get("http://" + line[0] + "/"), line[1]);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) matching.add(c);
        }
        return matching;
    }

    private List<String[]> stored() {
        if (cookies == null) {
            cookies = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (line.contains("\t")) cookies.add(line.split("\t", 2));
                }
            } catch (IOException e) {
                // no stored cookies yet
            }
        }
        return cookies;
    }
}
