package h.a.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import e.K;
import e.N;

import h.d_2;
import h.r;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Gson-backed factory; both methods look up a Gson adapter for the requested type and ignore every
 * annotation and the r argument.
 */
public final class a_2 extends d_2.a_2 {
    public final Gson a;

    public a_2(Gson gson) {
        this.a = gson;
    }

    /**
     * Builds a c_2 that reads a value of the given type from N.
     */
    @Override
    public d_2<N, ?> a(Type type,
                       Annotation[] annotations,
                       r retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new c_2<>(a, adapter);
    }

    /**
     * Builds a b_2 that writes a value of the given type into K.
     */
    @Override
    public d_2<?, K> a(Type type,
                       Annotation[] parameterAnnotations, Annotation[]
                               methodAnnotations, r retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new b_2<>(a, adapter);
    }
}
