/*
 * Holds typed references to the logo image and tagline text of the activity_splash layout. inflate
 * creates the layout and passes its root to bind, which looks up both views and throws a
 * NullPointerException naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the activity_splash layout: the logo and the tagline under it.
 */
public final class ActivitySplashBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView imgLogo;
   @NonNull
   public final TextView tvTagline;

   private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogo, @NonNull TextView tvTagline) {
      this.rootView = rootView;
      this.imgLogo = imgLogo;
      this.tvTagline = tvTagline;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivitySplashBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress so the error below names the view that was missing. If
      // img_logo is absent, id is still img_logo and tv_tagline is never searched.
      int id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo != null) {
         id = R.id.tv_tagline;
         TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
         if (tvTagline != null) {
            // The cast assumes the root is a LinearLayout; another root type throws
            // ClassCastException.
            return new ActivitySplashBinding((LinearLayout) rootView, imgLogo, tvTagline);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the parent only supplies layout params; addView below attaches it
      // when asked.
      View root = inflater.inflate(R.layout.activity_splash, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
