/*
 * Converts ImageWallpaper objects to and from JSON objects with eight keys, from id through
 * isFavorite. fromJson reads keys in any order into local variables and clears one mask bit per
 * key seen. It builds the object with the plain constructor when every key appeared, and otherwise
 * with a cached reflective constructor that fills in defaults. isFavorite is a primitive boolean:
 * it may be missing but may not be JSON null. toJson always writes all eight keys in a fixed
 * order.
 */
package com.quareto.wallpaper4k.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.SetsKt;

public final class ImageWallpaperJsonAdapter extends JsonAdapter<ImageWallpaper> {
    /**
     * Resolved the first time an object is missing a key, then reused. volatile makes it visible
     * to other threads.
     */
    private volatile Constructor<ImageWallpaper> constructorRef;
    private final JsonReader.Options options;
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public ImageWallpaperJsonAdapter(Moshi moshi) {
        super();
        // This order fixes the selectName indices 0 to 7: id, image_name, thumb, link_full,
        // category_name, device_name, category_id, isFavorite.
        JsonReader.Options of = JsonReader.Options.of("id", "image_name", "thumb", "link_full", "category_name",
                "device_name", "category_id", "isFavorite");
        this.options = of;
        // Shared by id and category_id.
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "id");
        this.nullableIntAdapter = adapter;
        // Shared by all five string keys.
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "imageName");
        this.nullableStringAdapter = adapter2;
        // Requested for the primitive boolean type, unlike the nullable adapters above.
        JsonAdapter<Boolean> adapter3 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isFavorite");
        this.booleanAdapter = adapter3;
    }

    @Override
    public final ImageWallpaper fromJson(JsonReader jsonReader) throws IOException {
        try {
            // false is a placeholder so a value can still be passed when isFavorite is missing. In
            // that case bit 7 stays set, so the constructor uses its own default instead.
            Boolean bool = Boolean.FALSE;
            jsonReader.beginObject();
            Boolean bool2 = bool;
            // Bit n set means the key at options index n has not been seen yet; all eight bits
            // start set.
            int i = -1;
            Integer num = null;
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            String str5 = null;
            Integer num2 = null;
            while (true) {
                boolean z = jsonReader.hasNext();
                if (!z) {
                    jsonReader.endObject();
                    // When every key is read, -1 with bits 0 to 7 cleared is -256.
                    if (i == -256) {
                        return new ImageWallpaper(num, str, str2, str3, str4, str5, num2, bool2.booleanValue());
                    }
                    // Example: reading only id, thumb and isFavorite gives -1 & -2 & -5 & -129 =
                    // -134. Bits 1 and 3 to 6 stay set, so image_name, link_full, category_name,
                    // device_name and category_id take their defaults.
                    Constructor<ImageWallpaper> constructorVar = this.constructorRef;
                    if (constructorVar == null) {
                        Constructor<ImageWallpaper> declaredConstructor = ImageWallpaper.class.getDeclaredConstructor(Integer.class, String.class, String.class, String.class, String.class, String.class, Integer.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                        this.constructorRef = declaredConstructor;
                        constructorVar = declaredConstructor;
                    }
                    // The final null fills Moshi's DEFAULT_CONSTRUCTOR_MARKER slot, after the
                    // mask.
                    Object newInstance = constructorVar.newInstance(num, str, str2, str3, str4, str5, num2, bool2, i, null);
                    return (ImageWallpaper) newInstance;
                }
                switch (jsonReader.selectName(this.options)) {
                    // Unknown key: the name and value are skipped without touching the mask. Here
                    // continue and break both return to the loop.
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        continue;
                    // Nullable keys clear their bit even on JSON null, so an explicit null stays
                    // null rather than falling back to a default.
                    case 0:
                        num = (Integer) this.nullableIntAdapter.fromJson(jsonReader);
                        i &= -2;
                        break;
                    case 1:
                        str = (String) this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -3;
                        break;
                    case 2:
                        str2 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -5;
                        break;
                    case 3:
                        str3 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -9;
                        break;
                    case 4:
                        str4 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -17;
                        break;
                    case 5:
                        str5 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                        i &= -33;
                        break;
                    case 6:
                        num2 = (Integer) this.nullableIntAdapter.fromJson(jsonReader);
                        i &= -65;
                        break;
                    case 7:
                        bool2 = (Boolean) this.booleanAdapter.fromJson(jsonReader);
                        // A null isFavorite becomes a JsonDataException naming the key and the
                        // reader's path.
                        if (bool2 == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("isFavorite", "isFavorite", jsonReader);
                            throw unexpectedNull;
                        }
                        i &= -129;
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Every failure is rethrown as is, so reflection errors such as
            // InvocationTargetException are not unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, ImageWallpaper imageWallpaper) throws IOException {
        // Requires non-null input; wrapping this adapter with nullSafe() lets it accept null.
        Objects.requireNonNull(imageWallpaper, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.nullableIntAdapter.toJson(jsonWriter, imageWallpaper.getId());
        jsonWriter.name("image_name");
        this.nullableStringAdapter.toJson(jsonWriter, imageWallpaper.getImageName());
        jsonWriter.name("thumb");
        this.nullableStringAdapter.toJson(jsonWriter, imageWallpaper.getThumb());
        jsonWriter.name("link_full");
        this.nullableStringAdapter.toJson(jsonWriter, imageWallpaper.getLinkFull());
        jsonWriter.name("category_name");
        this.nullableStringAdapter.toJson(jsonWriter, imageWallpaper.getCategoryName());
        jsonWriter.name("device_name");
        this.nullableStringAdapter.toJson(jsonWriter, imageWallpaper.getDeviceName());
        jsonWriter.name("category_id");
        this.nullableIntAdapter.toJson(jsonWriter, imageWallpaper.getCategoryId());
        jsonWriter.name("isFavorite");
        // Boxes the primitive flag to match the Boolean adapter's type.
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(imageWallpaper.isFavorite()));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(ImageWallpaper)".length() + 32);
        sb.append("GeneratedJsonAdapter");
        sb.append("(ImageWallpaper)");
        return sb.toString();
    }

    // Rethrows checked reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The erased cast lets the same throwable leave without any runtime check. Callers throw
        // the result only so the compiler sees the path end.
        throw (T) thrown;
    }
}
