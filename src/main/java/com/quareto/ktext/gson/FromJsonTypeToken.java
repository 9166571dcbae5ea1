/*
 * A Gson type token that captures Object as its generic type.
 */
package com.quareto.ktext.gson;

import com.google.gson.reflect.TypeToken;

public final class FromJsonTypeToken extends TypeToken<Object> {
}
