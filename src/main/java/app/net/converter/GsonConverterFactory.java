package app.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import i.e0;
import i.g0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.e_2;
import l.m;

/**
 * 自定义Converter
 * //数据加密传输
 */

public final class GsonConverterFactory extends e_2.a {
    public final Gson gson;

    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public e_2<?, e0> a(Type type, Annotation[] parameterAnnotations,
                                              Annotation[] methodAnnotations, m retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public e_2<g0, ?> b(Type type, Annotation[] annotations,
                                                          m retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
