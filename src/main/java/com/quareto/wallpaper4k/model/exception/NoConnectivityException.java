/*
 * An IOException subtype that always carries one fixed no-internet message.
 */
package com.quareto.wallpaper4k.model.exception;

import java.io.IOException;

public final class NoConnectivityException extends IOException {
    public NoConnectivityException() {
        super("No Internet Connected!");
    }
}
