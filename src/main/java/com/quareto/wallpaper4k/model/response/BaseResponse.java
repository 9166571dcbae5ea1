/*
 * Immutable JSON wrapper whose only field, "data", holds a Data<T>, so the payload sits two "data"
 * keys deep.
 */
package com.quareto.wallpaper4k.model.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class BaseResponse<T> {
   private final Data<T> data;

   public BaseResponse(@Json(name = "data") Data<T> data) {
      this.data = data;
   }

   public final Data<T> getData() {
      return this.data;
   }
}
