package unnamed;

public final class GifOptions {
    /**
     * Keys are full strings. By default GIFs decode as ARGB_8888 and animation stays enabled.
     */
    public static final OptionKey<BitmapDecodeFormat> DECODE_FORMAT = OptionKey.withDefault("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", BitmapDecodeFormat.PREFER_ARGB_8888);
    public static final OptionKey<Boolean> DISABLE_ANIMATION = OptionKey.withDefault("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
