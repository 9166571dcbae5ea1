/*
 * Reads an image's orientation from a file descriptor held by a Glide
 * ParcelFileDescriptorRewinder, asking one parser per call. Each call rewinds the descriptor and
 * opens a buffered stream over it, backed by the shared array pool. It asks the parser, then
 * releases the stream's buffer and rewinds again. ImageHeaderParserUtils calls it once per parser
 * until one returns something other than -1.
 */
package com.quareto.wallpaper4k.glide;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ParcelOrientationReader implements ImageHeaderParserUtils.OrientationReader {
    public final ArrayPool arrayPool;
    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelOrientationReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool arrayPool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.arrayPool = arrayPool;
    }

    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            // Rewinding before opening the stream makes the read start at the beginning, even if
            // an earlier read moved the descriptor's offset.
            stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
            return imageHeaderParser.getOrientation(stream, this.arrayPool);
        } finally {
            if (stream != null) {
                // Release returns the stream's pooled buffer to arrayPool, and it runs whether or
                // not the parser throws.
                stream.release();
            }
            // Rewind again so the next parser starts from the beginning.
            this.rewinder.rewindAndGet();
        }
    }
}
