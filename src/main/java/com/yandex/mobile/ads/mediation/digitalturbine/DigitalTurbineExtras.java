/*
 * Reads the Digital Turbine mediation settings from two maps: the consent and age-restriction
 * flags come from the local extras, and the app and slot id pair comes from the server extras.
 * getSlotIds prefers the separate app_id and slot_id entries. It falls back to splitting
 * composite_id only when either of them is null or blank. It returns null unless both ids end up
 * non-blank.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class DigitalTurbineExtras {

    @NotNull
    private final Map<String, Object> localExtras;
    @NotNull
    private final Map<String, String> serverExtras;

    public DigitalTurbineExtras(
            @NotNull Map<String, ? extends Object> localExtras,
            @NotNull Map<String, String> serverExtras
    ) {
        Intrinsics.checkNotNullParameter(localExtras, "localExtras");
        Intrinsics.checkNotNullParameter(serverExtras, "serverExtras");
        // The unchecked cast only widens the value type, and this class only ever reads entries
        // from the map.
        this.localExtras = (Map<String, Object>) localExtras;
        this.serverExtras = serverExtras;
    }

    @Nullable
    public final Boolean getAgeRestrictedUser() {
        Object value = this.localExtras.get("age_restricted_user");
        // A value stored under another type, such as the string "true", yields null instead of
        // failing on a cast.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @Nullable
    public final DigitalTurbineIdentifiers getSlotIds() {
        String appId = this.serverExtras.get("app_id");
        String slotId = this.serverExtras.get("slot_id");

        // If either separate id is missing, both are replaced from the composite. For example,
        // app_id "a", a blank slot_id and composite_id "b|c" give the ids ("b", "c").
        if (appId == null || StringsKt.isBlank(appId) || slotId == null || StringsKt.isBlank(slotId)) {
            String compositeId = this.serverExtras.get("composite_id");
            Pair<String, String> compositeIds = (compositeId == null || StringsKt.isBlank(compositeId))
                    ? null
                    : parseCompositeId(compositeId);

            if (compositeIds != null) {
                appId = compositeIds.getFirst();
                slotId = compositeIds.getSecond();
            }
        }

        // The check is repeated because composite_id may be absent or unparseable, in which case
        // the ids can still be null or blank here.
        return (appId != null && !StringsKt.isBlank(appId) && slotId != null && !StringsKt.isBlank(slotId))
                ? new DigitalTurbineIdentifiers(appId, slotId)
                : null;
    }

    @Nullable
    public final Boolean getUserConsent() {
        Object value = this.localExtras.get("user_consent");
        return value instanceof Boolean ? (Boolean) value : null;
    }

    // composite_id holds "appId|slotId"; blank parts are treated as missing
    @Nullable
    private Pair<String, String> parseCompositeId(@NotNull String compositeId) {
        // A limit of 0 keeps every part. "a|b|c" gives three parts, of which only the first two
        // are used, while "a" gives one part and so returns null.
        List<String> parts = StringsKt.split(compositeId, new String[]{"|"}, false, 0);
        if (parts.size() < 2) {
            return null;
        }

        String appId = StringsKt.isBlank(parts.get(0)) ? null : parts.get(0);
        String slotId = StringsKt.isBlank(parts.get(1)) ? null : parts.get(1);

        // A blank side rejects the whole value, so " |s" yields null.
        return appId == null || slotId == null ? null : TuplesKt.to(appId, slotId);
    }

    public static final class DataParserFactory {
    }
}
