/*
 * Binds the views of the upgrade-premium layout into typed fields. bind looks up each child by
 * resource ID in a fixed order and fails on the first required view it cannot find, while the left
 * and right content and the progress bar may be null. inflate creates the layout without attaching
 * it, adds it to the parent if asked, then hands it to bind. getRoot returns the same
 * RelativeLayout that is also exposed as layoutRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.view.CircularProgressBar;

public final class ActivityUpgradePremiumBinding implements ViewBinding {
   /**
    * Same object as layoutRoot, because bind passes the root view for both.
    */
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final MaterialButton btnWatchAd;
   @NonNull
   public final CardView featuresCard;
   @NonNull
   public final LinearLayout featuresContainer;
   @NonNull
   public final ImageView ivPremiumIcon;
   @NonNull
   public final RelativeLayout layoutRoot;
   @NonNull
   public final View layoutBgPremium;
   @NonNull
   public final View layoutBottom;
   @NonNull
   public final View layoutContent;
   /**
    * Null when the inflated layout has no view with this ID, since bind does not require it.
    */
   @Nullable
   public final LinearLayout leftContent;
   /**
    * Nested binding for the included toolbar, built from the view found under the my_toolbar ID.
    */
   @NonNull
   public final ToolbarBinding toolbarLayout;
   /**
    * Null when the layout lacks this ID; bind neither checks it nor records its ID for the error
    * message.
    */
   @Nullable
   public final CircularProgressBar progressBarPre;
   @Nullable
   public final LinearLayout rightContent;
   @NonNull
   public final TextView tvPolicy;
   @NonNull
   public final TextView tvRewardDescription;
   @NonNull
   public final TextView tvRewardTitle;
   @NonNull
   public final TextView tvTos;

   /**
    * Only bind calls this, after every required view has been found.
    */
   private ActivityUpgradePremiumBinding(@NonNull RelativeLayout root, @NonNull MaterialButton btnWatchAd, @NonNull CardView featuresCard, @NonNull LinearLayout featuresContainer, @NonNull ImageView ivPremiumIcon, @NonNull RelativeLayout layoutRoot, @NonNull View layoutBgPremium, @NonNull View layoutBottom, @NonNull View layoutContent, @Nullable LinearLayout leftContent, @NonNull ToolbarBinding toolbarLayout, @Nullable CircularProgressBar progressBarPre, @Nullable LinearLayout rightContent, @NonNull TextView tvPolicy, @NonNull TextView tvRewardDescription, @NonNull TextView tvRewardTitle, @NonNull TextView tvTos) {
      this.rootView = root;
      this.btnWatchAd = btnWatchAd;
      this.featuresCard = featuresCard;
      this.featuresContainer = featuresContainer;
      this.ivPremiumIcon = ivPremiumIcon;
      this.layoutRoot = layoutRoot;
      this.layoutBgPremium = layoutBgPremium;
      this.layoutBottom = layoutBottom;
      this.layoutContent = layoutContent;
      this.leftContent = leftContent;
      this.toolbarLayout = toolbarLayout;
      this.progressBarPre = progressBarPre;
      this.rightContent = rightContent;
      this.tvPolicy = tvPolicy;
      this.tvRewardDescription = tvRewardDescription;
      this.tvRewardTitle = tvRewardTitle;
      this.tvTos = tvTos;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityUpgradePremiumBinding bind(@NonNull View rootView) {
      int id = R.id.btn_watch_ad;
      MaterialButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd != null) {
         id = R.id.features_card;
         CardView featuresCard = ViewBindings.findChildViewById(rootView, id);
         if (featuresCard != null) {
            id = R.id.features_container;
            LinearLayout featuresContainer = ViewBindings.findChildViewById(rootView, id);
            if (featuresContainer != null) {
               id = R.id.iv_premium_icon;
               ImageView ivPremiumIcon = ViewBindings.findChildViewById(rootView, id);
               if (ivPremiumIcon != null) {
                  // The root itself is cast rather than looked up, so a root that is not a
                  // RelativeLayout throws ClassCastException here.
                  RelativeLayout layoutRoot = (RelativeLayout)rootView;
                  id = R.id.layout_bg_premium;
                  View layoutBgPremium = ViewBindings.findChildViewById(rootView, id);
                  if (layoutBgPremium != null) {
                     id = R.id.layout_bottom;
                     View layoutBottom = ViewBindings.findChildViewById(rootView, id);
                     if (layoutBottom != null) {
                        id = R.id.layout_content;
                        View layoutContent = ViewBindings.findChildViewById(rootView, id);
                        if (layoutContent != null) {
                           // Optional view, may be missing in some layout variants
                           LinearLayout leftContent = ViewBindings.findChildViewById(rootView, R.id.left_content);
                           // The toolbar is found as a plain View and then wrapped by
                           // ToolbarBinding.bind, which binds the included layout's own children.
                           id = R.id.my_toolbar;
                           View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                           if (toolbarLayout != null) {
                              ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);
                              // These two lookups leave id unchanged and are not null-checked, so
                              // their absence never aborts binding.
                              CircularProgressBar progressBarPre = ViewBindings.findChildViewById(rootView, R.id.progressBar_pre);
                              LinearLayout rightContent = ViewBindings.findChildViewById(rootView, R.id.right_content);
                              id = R.id.tv_policy;
                              TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
                              if (tvPolicy != null) {
                                 id = R.id.tv_reward_description;
                                 TextView tvRewardDescription = ViewBindings.findChildViewById(rootView, id);
                                 if (tvRewardDescription != null) {
                                    id = R.id.tv_reward_title;
                                    TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (tvRewardTitle != null) {
                                       id = R.id.tv_tos;
                                       TextView tvTos = ViewBindings.findChildViewById(rootView, id);
                                       if (tvTos != null) {
                                          return new ActivityUpgradePremiumBinding(layoutRoot, btnWatchAd, featuresCard, featuresContainer, ivPremiumIcon, layoutRoot, layoutBgPremium, layoutBottom, layoutContent, leftContent, toolbarLayoutBinding, progressBarPre, rightContent, tvPolicy, tvRewardDescription, tvRewardTitle, tvTos);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a required view is missing; getResourceName turns the last tried ID into
      // its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToParent false and adds the view by hand; passing true with a
      // null parent makes addView throw NullPointerException.
      View root = inflater.inflate(R.layout.activity_upgrade_premium, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after any attach, so a missing view fails after the root has already been added
      // to the parent.
      return bind(root);
   }
}
