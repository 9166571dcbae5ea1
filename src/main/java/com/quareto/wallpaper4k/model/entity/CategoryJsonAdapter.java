/*
 * Converts Category objects to and from JSON objects with the keys id, images_count, name and
 * image, using Moshi adapters for each field type. fromJson accepts keys in any order and records
 * which ones appeared in a bit mask. It uses the plain constructor when all four appeared, and
 * otherwise a cached reflective constructor that fills in defaults. toJson always writes all four
 * keys in a fixed order.
 */
package com.quareto.wallpaper4k.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.collections.SetsKt;

public final class CategoryJsonAdapter extends JsonAdapter<Category> {
    /**
     * Looked up the first time an object is missing a key, then reused. volatile makes the stored
     * reference visible to other threads.
     */
    private volatile Constructor<Category> constructorRef;
    private final JsonReader.Options options;
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<ImageWallpaper> nullableImageWallpaperAdapter;

    public CategoryJsonAdapter(Moshi moshi) {
        super();
        // The key order sets the indices selectName returns: 0 id, 1 images_count, 2 name, 3
        // image.
        JsonReader.Options of = JsonReader.Options.of("id", "images_count", "name", "image");
        this.options = of;
        // One Integer adapter serves both id and images_count.
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "id");
        this.nullableIntAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.nullableStringAdapter = adapter2;
        JsonAdapter<ImageWallpaper> adapter3 = moshi.adapter(ImageWallpaper.class, SetsKt.emptySet(), "image");
        this.nullableImageWallpaperAdapter = adapter3;
    }

    @Override
    public final Category fromJson(JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            // Bit mask of unseen keys: bit 0 id, 1 images_count, 2 name, 3 image. It starts at -1,
            // so every bit is set.
            int i = -1;
            Integer num = null;
            Integer num2 = null;
            String str = null;
            ImageWallpaper imageWallpaper = null;
            while (true) {
                boolean z = jsonReader.hasNext();
                if (!z) {
                    jsonReader.endObject();
                    // When all four keys are read, -1 with bits 0 to 3 cleared is -16.
                    if (i == -16) {
                        return new Category(num, num2, str, imageWallpaper);
                    }
                    // Otherwise the still-set low bits tell the constructor which parameters take
                    // their defaults. For example, reading only id and name gives -1 & -2 & -5 =
                    // -6, so images_count and image take defaults. The trailing null fills Moshi's
                    // DEFAULT_CONSTRUCTOR_MARKER slot.
                    Constructor<Category> constructorVar = this.constructorRef;
                    if (constructorVar == null) {
                        Constructor<Category> declaredConstructor = Category.class.getDeclaredConstructor(Integer.class, Integer.class, String.class, ImageWallpaper.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                        this.constructorRef = declaredConstructor;
                        constructorVar = declaredConstructor;
                    }
                    Object newInstance = constructorVar.newInstance(num, num2, str, imageWallpaper, i, null);
                    return (Category) newInstance;
                }
                // Each known key clears its bit even when its value is an explicit JSON null. An
                // explicit null is therefore kept as null, while an absent key gets the default.
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName == 2) {
                                str = (String) this.nullableStringAdapter.fromJson(jsonReader);
                                i &= -5;
                            } else if (selectName == 3) {
                                imageWallpaper = (ImageWallpaper) this.nullableImageWallpaperAdapter.fromJson(jsonReader);
                                i &= -9;
                            }
                        } else {
                            num2 = (Integer) this.nullableIntAdapter.fromJson(jsonReader);
                            i &= -3;
                        }
                    } else {
                        num = (Integer) this.nullableIntAdapter.fromJson(jsonReader);
                        i &= -2;
                    }
                } else {
                    // An unknown key (-1) is skipped together with its value and leaves the mask
                    // unchanged.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
        } catch (Throwable throwable) {
            // Every failure, whether from reading or from reflection, leaves unchanged.
            // IOException and JsonDataException reach callers as thrown, and a reflective
            // InvocationTargetException is not unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Writes all four keys in options order, passing null field values to the nullable adapters.
     */
    @Override
    public final void toJson(JsonWriter jsonWriter, Category category) throws IOException {
        Objects.requireNonNull(category, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.nullableIntAdapter.toJson(jsonWriter, category.getId());
        jsonWriter.name("images_count");
        this.nullableIntAdapter.toJson(jsonWriter, category.getImagesCount());
        jsonWriter.name("name");
        this.nullableStringAdapter.toJson(jsonWriter, category.getName());
        jsonWriter.name("image");
        this.nullableImageWallpaperAdapter.toJson(jsonWriter, category.getImage());
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(Category)".length() + 32);
        sb.append("GeneratedJsonAdapter");
        sb.append("(Category)");
        return sb.toString();
    }

    // Rethrows checked reflection exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked and the original
        // throwable is thrown. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
