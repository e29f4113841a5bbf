package com.mivorio.dev660614.app680849;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // Decode images in full 32-bit ARGB rather than a lower-memory format.
        builder.g = DecodeFormat.PREFER_ARGB_8888;

    }

}
