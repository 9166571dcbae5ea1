/*
 * Immutable holder for one value of type T, mapped to the JSON key "data"; the value is null when
 * that key is absent.
 */
package com.quareto.wallpaper4k.model.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Data<T> {
   private final T data;

   public Data(@Json(name = "data") T data) {
      this.data = data;
   }

   public final T getData() {
      return this.data;
   }
}
