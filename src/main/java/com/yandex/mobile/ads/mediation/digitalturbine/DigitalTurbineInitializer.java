/*
 * Starts the ad SDK with an app ID and turns its asynchronous init status into success or a
 * readable error for the caller's listener. A throw from the initialize call itself is also routed
 * to onError.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import kotlin.jvm.internal.Intrinsics;

public final class DigitalTurbineInitializer implements SdkInitializer {
    /**
     * Only SUCCESSFULLY counts as success; every other status, including null, becomes an onError
     * message. For example, INVALID_APP_ID yields "Invalid app ID", and an unlisted status yields
     * "Unknown status: " followed by its string form.
     */
    private static void notifyInitStatus(SdkInitializer.InitListener listener,
            OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
        Intrinsics.checkNotNull(listener, "$listener");
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            listener.onSuccess();
        } else {
            final String message;
            if (status == null) {
                message = "Unknown status: " + status;
            } else {
                switch (status) {
                    case FAILED:
                        message = "DT init failed";
                        break;
                    case FAILED_NO_KITS_DETECTED:
                        message = "No kits detected";
                        break;
                    case INVALID_APP_ID:
                        message = "Invalid app ID";
                        break;
                    default:
                        message = "Unknown status: " + status;
                        break;
                }
            }
            listener.onError(message);
        }
    }

    @Override
    public final void initialize(Context context, String appId, SdkInitializer.InitListener listener) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(appId, "appId");
        Intrinsics.checkNotNull(listener, "listener");
        try {
            InneractiveAdManager.initialize(context, appId, status -> notifyInitStatus(listener, status));
        } catch (final Throwable t) {
            final String message = t.getMessage();
            listener.onError(message == null ? "Unknown error" : message);
        }
    }
}
