package app.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import i.e0;
import i.x;

import j.m;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l.e_2;

public class GsonRequestBodyConverter<T> implements e_2<T, e0> {
    public static final x MEDIA_TYPE = x.j("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public e0 a(T value) throws IOException {
        m buffer = new m();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.n0(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return e0.create(MEDIA_TYPE, buffer.L());
    }
}
