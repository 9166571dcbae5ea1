/*
 * Reads and writes BaseResponse<T> as a JSON object with one "data" key, handing the inner value
 * to an adapter for Data<T> built from the single type argument. Reading walks every key, keeps
 * only "data" and skips the rest, so a body without that key gives a BaseResponse whose data is
 * null. Writing always emits the "data" key, even when its value is null.
 */
package com.quareto.wallpaper4k.model.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import kotlin.collections.SetsKt;

public final class BaseResponseJsonAdapter<T> extends JsonAdapter<BaseResponse<T>> {
   private final JsonReader.Options options;
   private final JsonAdapter<Data<T>> dataAdapter;

   public BaseResponseJsonAdapter(Moshi moshi, Type[] types) {
      // Moshi passes the type arguments of the requested type; for BaseResponse<String> that is
      // [String], and any other count is rejected.
      if (types.length != 1) {
         throw new IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.length);
      }
      this.options = JsonReader.Options.of("data");
      // Built once here with no qualifier annotations; it wraps the caller's T, so
      // BaseResponse<String> reads its "data" through an adapter for Data<String>.
      this.dataAdapter = moshi.adapter(Types.newParameterizedType(Data.class, types[0]), SetsKt.emptySet(), "data");
   }

   @Override
   public BaseResponse<T> fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Data<T> data = null;

      while(reader.hasNext()) {
         // selectName yields 0 for "data" and -1 for any other name; a repeated "data" key
         // overwrites the earlier value.
         int index = reader.selectName(this.options);
         if (index != -1) {
            if (index == 0) {
               data = this.dataAdapter.fromJson(reader);
            }
         } else {
            // unknown name: skip it together with its value
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      return new BaseResponse<>(data);
   }

   @Override
   public void toJson(JsonWriter writer, BaseResponse<T> value) throws IOException {
      // A null BaseResponse is rejected here, before anything is written.
      Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("data");
      this.dataAdapter.toJson(writer, value.getData());
      writer.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(BaseResponse)";
   }
}
