// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a reply body with Gson into a type, given or, for a subclass such as
 * {@code class P : SimpleParser<Model>()}, taken from its type argument.
 */
public class SimpleParser<T> {
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        this.type = type;
    }

    /**
     * Takes the body text here, unlike RxHttp's parsers, whose onParse takes the OkHttp Response.
     */
    public T onParse(String body) {
        return new Gson().fromJson(body, type);
    }
}
