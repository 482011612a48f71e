/*
 * Keeps a few app flags and a counter in the default SharedPreferences behind a single shared
 * instance. Each getter falls back to a default when the key was never written, and each setter
 * writes at once with commit.
 */
package karaoke.musicagratis.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Singleton que gestiona las SharedPreferences de la app.
 *
 */
public class PreferencesManager {
    /**
     * These key strings are what is stored on disk, so renaming one makes saved values unreadable
     * and brings back the defaults.
     */
    private final String PREFERENCES_TIMES_OPENED = "prefrences_times_opened";
    private final String PREFERENCES_FIRST_OPEN = "prefrences_first_open";
    private final String PREFERENCES_FIRST_TIME = "preferences_first_time";
    private final String PREFERENCES_OPEN_FROM_RATE = "preferences_horoscope_from_rate";

    /**
     * Created on the first getInstance call and kept after that, so the first Context passed is
     * the one that stays in use.
     */
    protected static PreferencesManager instancia;
    protected SharedPreferences sharedPreferences;
    protected Context context;

    protected PreferencesManager(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Later calls ignore their context argument once the instance exists.
     */
    public static PreferencesManager getInstance(Context context) {
        if (instancia == null) {
            instancia = new PreferencesManager(context);
        }

        return instancia;
    }

    public int getTimesOpened() {
        return sharedPreferences.getInt(PREFERENCES_TIMES_OPENED, 0);
    }

    /**
     * Reads the count and then writes count plus one, so a fresh install goes from 0 to 1.
     */
    public void incrementTimesOpened() {
        int times = getTimesOpened();
        sharedPreferences.edit().putInt(PREFERENCES_TIMES_OPENED, times + 1).commit();
    }

    /**
     * Uses the PREFERENCES_FIRST_TIME key and defaults to true until setNotFirstOpen stores false.
     */
    public boolean isFirstOpen() {
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_TIME, true);
    }

    public void setNotFirstOpen() {
        sharedPreferences.edit().putBoolean(PREFERENCES_FIRST_TIME, false).commit();
    }

    /**
     * Reads the PREFERENCES_FIRST_OPEN key, which setIsFirstOpen writes, so the EU dialog shows
     * until false is stored.
     */
    public boolean showEuDialog() {
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_OPEN, true);
    }

    public void setIsFirstOpen(boolean firstOpen) {
        sharedPreferences.edit().putBoolean(PREFERENCES_FIRST_OPEN, firstOpen).commit();
    }

    public boolean isOpenFromRate() {
        return sharedPreferences.getBoolean(PREFERENCES_OPEN_FROM_RATE, false);
    }

    public void setOpenFromRate(boolean openedFromRate) {
        sharedPreferences.edit().putBoolean(PREFERENCES_OPEN_FROM_RATE, openedFromRate).commit();
    }
}
