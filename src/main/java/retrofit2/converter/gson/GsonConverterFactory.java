package retrofit2.converter.gson;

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
public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Builds a GsonResponseBodyConverter that reads a value of the given type from a ResponseBody.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                       Annotation[] annotations,
                       Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * Builds a GsonRequestBodyConverter that writes a value of the given type into a RequestBody.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                       Annotation[] parameterAnnotations, Annotation[]
                               methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
