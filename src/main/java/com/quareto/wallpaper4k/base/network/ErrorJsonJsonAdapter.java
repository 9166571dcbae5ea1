/*
 * A Moshi adapter that reads and writes ErrorJson as a JSON object with four nullable string
 * fields: message, error, status and error_code. While reading, it clears one bit in a mask for
 * each field it finds. When all four fields are present it calls the four-argument constructor
 * directly. Otherwise it uses reflection to call a constructor that also takes the mask and a
 * marker, and it caches that constructor after the first lookup. Writing emits the four names in a
 * fixed order, each value going through the nullable string adapter.
 */
package com.quareto.wallpaper4k.base.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.SetsKt;

public final class ErrorJsonJsonAdapter extends JsonAdapter<ErrorJson> {
    /**
     * Holds the cached defaults constructor; it is volatile so a constructor stored by one thread
     * is visible to others, and a race between threads only repeats the lookup.
     */
    private volatile Constructor<ErrorJson> constructorRef;
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;

    public ErrorJsonJsonAdapter(Moshi moshi) {
        // Option indices 0 to 3 follow this order and pick the matching branch in fromJson.
        JsonReader.Options of = JsonReader.Options.of("message", "error", "status", "error_code");
        this.options = of;
        this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "message");
    }

    @Override
    public final ErrorJson fromJson(JsonReader jsonReader) throws IOException {
        try {
            String message = null;
            jsonReader.beginObject();
            // The mask starts with every bit set, and reading message, error, status or error_code
            // clears bit 0, 1, 2 or 3; for example, -1 & -2 leaves -2 after message.
            int i = -1;
            String error = null;
            String status = null;
            String errorCode = null;
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                // Names outside the four options are skipped together with their values.
                if (selectName == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (selectName == 0) {
                    message = this.nullableStringAdapter.fromJson(jsonReader);
                    i &= -2;
                } else if (selectName == 1) {
                    error = this.nullableStringAdapter.fromJson(jsonReader);
                    i &= -3;
                } else if (selectName == 2) {
                    status = this.nullableStringAdapter.fromJson(jsonReader);
                    i &= -5;
                } else if (selectName == 3) {
                    errorCode = this.nullableStringAdapter.fromJson(jsonReader);
                    i &= -9;
                }
            }
            jsonReader.endObject();
            // -16 means the low four bits are all cleared, so every field was read; a body holding
            // only message leaves i at -2 and goes to the reflective path.
            if (i == -16) {
                return new ErrorJson(message, error, status, errorCode);
            }
            // Some fields were absent: the synthetic constructor applies defaults for the bits still set in the mask.
            Constructor<ErrorJson> constructor = this.constructorRef;
            if (constructor != null) {
                return constructor.newInstance(message, error, status, errorCode, Integer.valueOf(i), null);
            }
            Class<ErrorJson> errorJsonClass = ErrorJson.class;
            Class<String> stringClass = String.class;
            // The lookup matches four Strings, an int mask and Moshi's default-constructor marker
            // type, which receive i and null at the call.
            Constructor<ErrorJson> declaredConstructor = errorJsonClass.getDeclaredConstructor(stringClass, stringClass, stringClass, stringClass, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
            this.constructorRef = declaredConstructor;
            return declaredConstructor.newInstance(message, error, status, errorCode, Integer.valueOf(i), null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures reach the caller as the original exception, not wrapped in
            // another one.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, ErrorJson errorJson) throws IOException {
        // A null ErrorJson is rejected with a NullPointerException, but null field values still go
        // to the string adapter.
        Objects.requireNonNull(errorJson, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("message");
        this.nullableStringAdapter.toJson(jsonWriter, errorJson.getMessage());
        jsonWriter.name("error");
        this.nullableStringAdapter.toJson(jsonWriter, errorJson.getError());
        jsonWriter.name("status");
        this.nullableStringAdapter.toJson(jsonWriter, errorJson.getStatus());
        jsonWriter.name("error_code");
        this.nullableStringAdapter.toJson(jsonWriter, errorJson.getError_code());
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ErrorJson)";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
