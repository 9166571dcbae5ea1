/*
 * Asks a list of Glide ImageHeaderParsers, in order, for an image's orientation or type. It
 * returns the first answer that is not the unknown value (-1 or UNKNOWN), or the unknown value if
 * no parser gives one. A stream without mark support is first wrapped in a
 * RecyclableBufferedInputStream, then marked and reset after each parser. A byte buffer is rewound
 * after each parser. The reader methods hand each parser to a ParcelOrientationReader or
 * ParcelTypeReader, which reposition their own file descriptor.
 */
package com.quareto.wallpaper4k.glide;

import com.bumptech.glide.load.ImageHeaderParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * These are marker interfaces, and the reader methods cast them to the Parcel reader classes,
     * so callers must pass those classes.
     */
    public interface OrientationReader {
    }

    public interface TypeReader {
    }

    /**
     * A null stream returns -1 without calling any parser, and an empty list also returns -1.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int size;
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // The wrapper adds mark and reset support and takes its buffer from arrayPool.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MB read limit so every parser can reset to the start of the stream.
        inputStream.mark(5242880);
        size = list.size();
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            ImageHeaderParser imageHeaderParser = list.get(i2);
            try {
                i = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } finally {
                // The reset runs even when a parser throws, but the exception still propagates and
                // the remaining parsers are skipped.
                inputStream.reset();
            }
            // The loop stops at the first known orientation, so a later parser's -1 cannot
            // overwrite it.
            if (i != -1) {
                break;
            }
        }
        return i;
    }

    public static int getOrientationFromReader(List<ImageHeaderParser> list, OrientationReader orientationReader) throws IOException {
        int size = list.size();
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            ImageHeaderParser imageHeaderParser = list.get(i2);
            // The cast requires a ParcelOrientationReader, and any other OrientationReader fails
            // with a ClassCastException.
            i = ((ParcelOrientationReader) orientationReader).getOrientation(imageHeaderParser);
            if (i != -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same first-answer scheme as getOrientation but stops on any type other than
     * UNKNOWN; a null stream returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int size;
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5 MB read limit so every parser can reset to the start of the stream.
        inputStream.mark(5242880);
        size = list.size();
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return imageType;
    }

    /**
     * The buffer version needs no marking, because the buffer is rewound after each parser so the
     * next one reads from the start.
     */
    public static ImageHeaderParser.ImageType getTypeFromBuffer(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(byteBuffer);
            } finally {
                ByteBufferUtil.rewind(byteBuffer);
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return imageType;
    }

    public static ImageHeaderParser.ImageType getTypeFromReader(List<ImageHeaderParser> list, TypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            // The cast requires a ParcelTypeReader, and any other TypeReader fails with a
            // ClassCastException.
            ImageHeaderParser.ImageType type = ((ParcelTypeReader) typeReader).getType(imageHeaderParser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
