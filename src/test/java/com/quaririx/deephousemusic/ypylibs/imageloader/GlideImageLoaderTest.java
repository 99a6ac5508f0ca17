package com.quaririx.deephousemusic.ypylibs.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    @Test
    public void loadsALocalFileIntoTheImageView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "cover.png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        Drawable[] loaded = new Drawable[1];
        boolean[] failed = new boolean[1];
        GlideImageLoader.displayImage(context, imageView, file.getAbsolutePath(), 0, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                failed[0] = true;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loaded[0] = resource;
                return false;
            }
        });

        for (int i = 0; i < 500 && loaded[0] == null && !failed[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();

        assertTrue("Glide reported a failure", !failed[0]);
        assertNotNull("the image never loaded", loaded[0]);
        assertEquals(40, loaded[0].getIntrinsicWidth());
        assertEquals(20, loaded[0].getIntrinsicHeight());
        assertNotNull(imageView.getDrawable());
    }
}
