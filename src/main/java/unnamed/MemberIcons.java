package unnamed;

import android.Manifest;

import com.quaririx.deephousemusic.R;

/**
 * Shared constants: the permissions the app asks for, and the badge of each member level
 * (indexed by level - 1).
 */
public interface MemberIcons {
    /**
     * READ_MEDIA_AUDIO and POST_NOTIFICATIONS exist from API 33. Older releases use the storage
     * permission below.
     */
    String[] PERMISSIONS_MODERN = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
    String[] PERMISSIONS_LEGACY = {Manifest.permission.READ_EXTERNAL_STORAGE};

    String[] MEDIA_PERMISSIONS = {Manifest.permission.READ_MEDIA_AUDIO};

    /**
     * Level 1 is index 0. A level outside 1 to 3 indexes past the array.
     */
    int[] MEMBER_ICONS = {R.drawable.ic_member_level_1, R.drawable.ic_member_level_2, R.drawable.ic_member_level_3};
}
