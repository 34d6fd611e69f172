package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Gson-backed factory; both methods look up a Gson adapter for the requested type and ignore every
 * annotation and the Retrofit argument.
 */
public final class a_2 extends Converter.Factory {
    public final Gson a;

    public a_2(Gson gson) {
        this.a = gson;
    }

    /**
     * Builds a c_2 that reads a value of the given type from a ResponseBody.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                       Annotation[] annotations,
                       Retrofit retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new c_2<>(a, adapter);
    }

    /**
     * Builds a b_2 that writes a value of the given type into a RequestBody.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                       Annotation[] parameterAnnotations, Annotation[]
                               methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new b_2<>(a, adapter);
    }
}
