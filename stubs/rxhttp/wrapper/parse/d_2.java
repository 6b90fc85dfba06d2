// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a reply body with Gson into a type, given or, for a subclass such as
 * {@code class P : d_2<Model>()}, taken from its type argument.
 */
public class d_2<T> {
    private final Type type;

    protected d_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public d_2(Type type) {
        this.type = type;
    }

    public T onParse(String body) {
        return new Gson().fromJson(body, type);
    }
}
