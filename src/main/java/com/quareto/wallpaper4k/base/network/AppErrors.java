/*
 * Turns a failed network call into a NetworkError by reading the HTTP error body and parsing it as
 * ErrorJson with one shared Moshi adapter. Both methods return null when the throwable carries no
 * response or error body, or when the body parses to null. They also return null when reading or
 * parsing throws, after logging the exception message. fromThrowable also accepts
 * RetrofitException and fills missing fields from the status code and the error field, while from
 * copies the parsed fields as they are.
 */
package com.quareto.wallpaper4k.base.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.JvmStatic;

import retrofit2.HttpException;

import unnamed.Logger;
import okhttp3.ResponseBody;
import retrofit2.Response;

public final class AppErrors {
    public static final AppErrors INSTANCE = new AppErrors();
    /**
     * Built once when the class loads and shared by both methods.
     */
    private static final JsonAdapter<ErrorJson> adapter = new Moshi.Builder().addLast(new KotlinJsonAdapterFactory()).build().adapter(ErrorJson.class);

    private AppErrors() {
    }

    @JvmStatic
    public static final NetworkError from(Throwable th) {
        Response<?> response;
        ResponseBody errorBody;
        // Only an HttpException with both a response and an error body gets parsed, so any other
        // throwable, including a RetrofitException, yields null.
        if (!(th instanceof HttpException) || (response = ((HttpException) th).response()) == null || (errorBody = response.errorBody()) == null) {
            return null;
        }
        try {
            // ResponseBody.string reads the whole body, and an OkHttp body can be consumed only
            // once.
            String body = errorBody.string();
            ErrorJson fromJson = adapter.fromJson(body);
            if (fromJson == null) {
                return null;
            }
            return new NetworkError(fromJson.getError_code(), fromJson.getMessage(), fromJson.getStatus());
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.Companion.log(message != null ? message : "");
            return null;
        }
    }

    /**
     * Works like from, but also handles RetrofitException and keeps the HTTP status as text for
     * when the body lacks error_code; for example, a 404 response gives "404".
     */
    @JvmStatic
    public static final NetworkError fromThrowable(Throwable th) {
        String statusCode = "";
        ResponseBody errorBody;
        if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            Response<?> response = httpException.response();
            if (response == null || (errorBody = response.errorBody()) == null) {
                return null;
            }
            statusCode = String.valueOf(httpException.code());
        } else if (th instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) th;
            Response<?> response = retrofitException.getResponse();
            if (response == null || (errorBody = response.errorBody()) == null) {
                return null;
            }
            statusCode = String.valueOf(retrofitException.getResponse().raw().code());
        } else {
            // Any other throwable has no body, so the null check below returns null.
            errorBody = null;
        }
        if (errorBody == null) {
            return null;
        }
        try {
            String body = errorBody.string();
            ErrorJson fromJson = adapter.fromJson(body);
            if (fromJson == null) {
                return null;
            }
            // Fall back to the HTTP status code and the "error" field when the body omits them.
            String error_code = fromJson.getError_code();
            if (error_code == null) {
                error_code = statusCode;
            }
            String message = fromJson.getMessage();
            if (message == null) {
                message = fromJson.getError();
            }
            // Status is passed through from the body as it is, with no fallback.
            return new NetworkError(error_code, message, fromJson.getStatus());
        } catch (Exception e) {
            String message = e.getMessage();
            Logger.Companion.log(message != null ? message : "");
            return null;
        }
    }
}
