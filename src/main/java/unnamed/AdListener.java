package unnamed;

/**
 * Each method reports one ad event, and with no defaults an implementation must define all five.
 */
public interface AdListener {
     /**
      * Called when an ad is found and loaded.
      */
     void onAdLoaded();

     /**
      * Called when an ad failed to load.
      *
      * @param errorCode The error code.
      * @param message   The error message.
      */
     void onAdFailedToLoad(int errorCode, String message);

     /**
      * Called when an ad is opened and displayed.
      */
     void onAdOpened();

     /**
      * Called when an ad is closed.
      */
     void onAdClosed();

     /**
      * Called when an ad has been clicked.
      */
     void onAdClicked();
}
