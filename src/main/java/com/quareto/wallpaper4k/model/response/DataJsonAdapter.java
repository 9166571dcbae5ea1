/*
 * Moshi adapter for Data<T>: reads an object, takes only the "data" key's value through the
 * adapter for T and drops every other key with its value. Writing emits an object with exactly
 * that one key.
 */
package com.quareto.wallpaper4k.model.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import kotlin.collections.SetsKt;

public final class DataJsonAdapter<T> extends JsonAdapter<Data<T>> {
   private final JsonReader.Options options;
   private final JsonAdapter<T> valueAdapter;

   public DataJsonAdapter(Moshi moshi, Type[] types) {
      // Needs exactly one type argument; Data<Integer> arrives as [Integer].
      if (types.length != 1) {
         throw new IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.length);
      }
      this.options = JsonReader.Options.of("data");
      // The element adapter comes straight from T, unlike the outer adapter, which wraps T in Data
      // first.
      this.valueAdapter = moshi.adapter(types[0], SetsKt.emptySet(), "data");
   }

   @Override
   public Data<T> fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      T value = null;

      while(reader.hasNext()) {
         // Index 0 is "data"; when it appears twice, the last value wins.
         int index = reader.selectName(this.options);
         if (index != -1) {
            if (index == 0) {
               value = this.valueAdapter.fromJson(reader);
            }
         } else {
            // unknown name: skip it together with its value
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // Value stays null when "data" never appeared.
      return new Data<>(value);
   }

   @Override
   public void toJson(JsonWriter writer, Data<T> value) throws IOException {
      // Only the Data object must be non-null; its inner value may be null and goes to the element
      // adapter as is.
      Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("data");
      this.valueAdapter.toJson(writer, value.getData());
      writer.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(Data)";
   }
}
