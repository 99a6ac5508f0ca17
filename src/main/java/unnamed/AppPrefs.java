/*
 * Keeps the app's settings and the signed-in user's details in one SharedPreferences file, storing
 * every value as a string. Each typed setter turns its value into text and writes it through
 * putString; each getter reads through getString and parses the text back, using a fixed default
 * when the key is absent. A null context or a failed read returns that default, and a null context
 * or a failed write stores nothing. Writes use apply, so other code reading through these getters
 * sees a new value at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.UserModel;

public abstract class AppPrefs {

    private static final String KEY_EQUALIZER = "equalizer";
    private static final String KEY_EQUALIZER_PARAM = "equalizer_param";
    private static final String KEY_EQUALIZER_PRESET = "equalizer_preset";
    private static final String KEY_BASSBOOST = "bassbootst";
    private static final String KEY_VIRTUALIZER = "virtualizer";
    private static final String KEY_THEMES_ID = "themes_id";
    private static final String KEY_LAST_RADIO_ID = "last_radio_id";
    private static final String KEY_LAST_MY_RADIO_TYPE = "last_my_radio_type";

    private static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
    private static final String KEY_SKIP_NOW = "KEY_SKIP_NOW";

    private static final String KEY_DONT_ASK_AGAIN_DOWNLOAD = "dont_ask_again_download";

    private static final String USER_EMAIL = "user_email";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String MEMBER_ID = "member_id";
    private static final String FAVORITE_STATIONS = "favorite_stations";

    private static final String TIME_SLEEP = "time_sleep";
    private static final String KEY_DARK_MODE = "dark_mode";
    private static final String KEY_PERMISSION_GRANTED = "permission_granted";

    /**
     * Reads the MEMBER_ID text with a default of "0". If the stored text is not a decimal int,
     * Integer.parseInt throws NumberFormatException to the caller.
     */
    public static int getMemberId(Context c) {
        return Integer.parseInt(getString(c, MEMBER_ID, "0"));
    }

    /**
     * The user counts as logged in only with a non-empty token and an id above zero. After
     * clearUser the id reads back as 0, so this returns false. Any exception, such as a stored id
     * that Long.parseLong rejects, also gives false.
     */
    public static boolean isUserLoggedIn(Context c) {
        try {
            String userToken = getUserToken(c);
            long userId = getUserId(c);
            return !TextUtils.isEmpty(userToken) && userId > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each field goes through its own putString and apply, so the fields are not saved in one
     * atomic commit. Name and avatar are overwritten only when non-empty, so an earlier name
     * survives a save whose name is blank. A null user throws inside the try, so nothing is
     * written.
     */
    public static void saveUser(Context c, UserModel user) {
        try {
            putString(c, USER_ID, String.valueOf(user.getId()));
            putString(c, USER_EMAIL, user.getEmail());
            putString(c, USER_TOKEN, user.getUserToken());
            if (!TextUtils.isEmpty(user.getName())) {
                putString(c, USER_NAME, user.getName());
            }
            if (!TextUtils.isEmpty(user.getImage())) {
                putString(c, USER_AVATAR, user.getImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the fields instead of removing them. The id becomes "0", which getUserId parses
     * to 0, and the other fields become empty strings.
     */
    public static void clearUser(Context c) {
        try {
            putString(c, USER_ID, String.valueOf(0));
            putString(c, USER_EMAIL, "");
            putString(c, USER_TOKEN, "");
            putString(c, USER_NAME, "");
            putString(c, USER_AVATAR, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFavoriteStations(Context c) {
        return getString(c, FAVORITE_STATIONS, "");
    }

    public static void setFavoriteStations(Context c, String value) {
        putString(c, FAVORITE_STATIONS, value);
    }

    public static long getUserId(Context c) {
        return Long.parseLong(getString(c, USER_ID, "0"));
    }

    public static String getUserEmail(Context c) {
        return getString(c, USER_EMAIL, "");
    }

    public static String getUserToken(Context c) {
        return getString(c, USER_TOKEN, "");
    }

    /**
     * Falls back in order: the stored name, then the stored email when isEmail is true (which may
     * itself be empty), otherwise the localized title_unknown_name resource.
     */
    public static String getUserName(Context c, boolean isEmail) {
        String userName = getString(c, USER_NAME, "");
        if (TextUtils.isEmpty(userName)) {
            if (isEmail) {
                return getString(c, USER_EMAIL, "");
            } else {
                return c.getString(R.string.title_unknown_name);
            }
        } else {
            return userName;
        }
    }

    public static String getUserAvatar(Context c) {
        return getString(c, USER_AVATAR, "");
    }

    /**
     * Stores "true" or "false". On reading, Boolean.parseBoolean treats any text other than a
     * case-insensitive "true" as false.
     */
    public static void setEqualizerEnabled(Context c, boolean isEqualizerEnabled) {
        putString(c, KEY_EQUALIZER, String.valueOf(isEqualizerEnabled));
    }

    public static void setSkipNow(Context c, boolean skipNow) {
        putString(c, KEY_SKIP_NOW, String.valueOf(skipNow));
    }

    public static boolean isSkipNow(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_SKIP_NOW, "false"));
    }

    public static void setDontAskAgainDownload(Context c, boolean isDontAskAgainDownload) {
        putString(c, KEY_DONT_ASK_AGAIN_DOWNLOAD, String.valueOf(isDontAskAgainDownload));
    }

    public static boolean isDontAskAgainDownload(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_DONT_ASK_AGAIN_DOWNLOAD, "false"));
    }

    public static boolean isEqualizerEnabled(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_EQUALIZER, "false"));
    }

    public static void setEqualizerParam(Context c, String param) {
        putString(c, KEY_EQUALIZER_PARAM, param);
    }

    public static String getEqualizerParam(Context c) {
        return getString(c, KEY_EQUALIZER_PARAM, "");
    }

    public static void setEqualizerPreset(Context c, String currentPreset) {
        putString(c, KEY_EQUALIZER_PRESET, currentPreset);
    }

    public static String getEqualizerPreset(Context c) {
        return getString(c, KEY_EQUALIZER_PRESET, "0");
    }

    public static void setBassBoost(Context c, short strength) {
        putString(c, KEY_BASSBOOST, String.valueOf(strength));
    }

    /**
     * The strength is stored as decimal text and parsed back as a short, so only values from
     * -32768 to 32767 round-trip. When unset, it reads as 0.
     */
    public static short getBassBoost(Context c) {
        return Short.parseShort(getString(c, KEY_BASSBOOST, "0"));
    }

    public static void setVirtualizer(Context c, short strength) {
        putString(c, KEY_VIRTUALIZER, String.valueOf(strength));
    }

    public static short getVirtualizer(Context c) {
        return Short.parseShort(getString(c, KEY_VIRTUALIZER, "0"));
    }

    public static void setThemesId(Context c, long id) {
        putString(c, KEY_THEMES_ID, String.valueOf(id));
    }

    public static long getThemesId(Context c) {
        return Long.parseLong(getString(c, KEY_THEMES_ID, "0"));
    }

    /**
     * An unset themes id reads as 0, so this stays false until -1 is stored with setThemesId.
     */
    public static boolean isThemesIdDefault(Context c) {
        return getThemesId(c) == -1;
    }

    public static void setTimeSleep(Context c, int timeSleep) {
        putString(c, TIME_SLEEP, String.valueOf(timeSleep));
    }

    public static int getTimeSleep(Context c) {
        return Integer.parseInt(getString(c, TIME_SLEEP, "0"));
    }

    public static boolean isDarkMode(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_DARK_MODE, "false"));
    }

    public static void setPermissionGranted(Context c, boolean isGranted) {
        putString(c, KEY_PERMISSION_GRANTED, String.valueOf(isGranted));
    }

    public static boolean isPermissionGranted(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_PERMISSION_GRANTED, "false"));
    }

    public static void setFirstLaunch(Context c, boolean isFirstLaunch) {
        putString(c, KEY_FIRST_LAUNCH, String.valueOf(isFirstLaunch));
    }

    public static void clearFirstLaunch(Context c) {
        setFirstLaunch(c, false);
    }

    /**
     * Defaults to "true", so a fresh install reports a first launch until setFirstLaunch(false) or
     * clearFirstLaunch stores "false".
     */
    public static boolean isFirstLaunch(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_FIRST_LAUNCH, "true"));
    }

    public static void setLastRadioId(Context c, long radioId) {
        putString(c, KEY_LAST_RADIO_ID, String.valueOf(radioId));
    }

    public static long getLastRadioId(Context c) {
        return Long.parseLong(getString(c, KEY_LAST_RADIO_ID, "0"));
    }

    public static void setLastMyRadioType(Context c, boolean isMyRadio) {
        putString(c, KEY_LAST_MY_RADIO_TYPE, String.valueOf(isMyRadio));
    }

    public static boolean isLastMyRadioType(Context c) {
        return Boolean.parseBoolean(getString(c, KEY_LAST_MY_RADIO_TYPE, "false"));
    }

    /**
     * Every getter here goes through this method. It returns defaultValue when c is null, when no
     * preferences object is obtained, or when the read throws. One such throw is the
     * ClassCastException SharedPreferences raises when the key holds a value that is not a string.
     */
    private static String getString(Context c, String name, String defaultValue) {
        try {
            if (c != null) {
                SharedPreferences settings = getPreferences(c);
                if (settings != null) {
                    return settings.getString(name, defaultValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously.
     */
    private static void putString(Context c, String name, String value) {
        try {
            if (c != null) {
                SharedPreferences settings = getPreferences(c);
                if (settings != null) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(name, value);
                    editor.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is public and works for any key. Values are held as text, so they must be read
     * here rather than with SharedPreferences.getInt. Text that is not a number returns
     * defaultValue; for example, "abc" with a default of 5 gives 5.
     */
    public static int getInt(Context c, String name, int defaultValue) {
        try {
            return Integer.parseInt(getString(c, name, String.valueOf(defaultValue)));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    public static void putInt(Context c, String name, int value) {
        putString(c, name, String.valueOf(value));
    }

    /**
     * Every key lives in the single file app_prefs, opened with MODE_PRIVATE.
     */
    private static SharedPreferences getPreferences(Context c) {
        return c.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

}
