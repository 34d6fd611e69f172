package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import e.B;
import e.I;

import f.e_2;
import f.g_2;

import h.d_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class b_2<T> implements d_2 {

    /**
     * This media type names UTF-8, matching the charset used to encode the written bytes.
     */
    public static final B a = B.a("application/json; charset=UTF-8");
    public static final Charset b = Charset.forName("UTF-8");
    public final Gson c;
    public final TypeAdapter<T> d;

    public b_2(Gson gson, TypeAdapter<T> adapter) {
        this.c = gson;
        this.d = adapter;
    }

    /**
     * Closing the JsonWriter flushes the buffered OutputStreamWriter into the buffer; reading the
     * buffer first would drop trailing characters.
     */
    @Override
    public Object a(Object value) throws IOException {
        g_2 buffer = new g_2();
        Writer writer = new OutputStreamWriter(new e_2(buffer), b);
        JsonWriter jsonWriter = c.newJsonWriter(writer);
        d.write(jsonWriter, (T) value);
        jsonWriter.close();
        return new I(a, buffer.n());
    }
}
