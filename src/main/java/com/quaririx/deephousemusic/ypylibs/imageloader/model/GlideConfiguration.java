package com.quaririx.deephousemusic.ypylibs.imageloader.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.b;
import com.bumptech.glide.c;
import com.bumptech.glide.load.DecodeFormat;

import unnamed.GlideModuleBase;
import unnamed.ImageOptions;

/**
 * Cấu hình Glide: đặt định dạng decode mặc định là ARGB_8888.
 */
public class GlideConfiguration extends GlideModuleBase {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull c builder) {
        // These options become the defaults for every request, so images decode as ARGB_8888
        // unless a request overrides this.
        builder.b(new ImageOptions()
            .format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for modules, which avoids
        // applying the same configuration twice.
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull b glide, @NonNull Registry registry) {
        // Nếu cần register component riêng, có thể làm ở đây
    }
}
