/*
 * Stores and applies the app's language. updateLocale switches the given context's resources and
 * saves the language code, and getLocale turns that saved code back into a Locale for the next
 * screen to apply.
 */
package com.ralvomex.neotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language. The chosen locale is kept in preferences, so every screen built later
 * (BaseActivity.onCreate reads it back) shows the same language.
 */
public class LanguageUtil {
    public static final Locale LOCALE_CHINESE = Locale.CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";

    /**
     * The chosen locale, or the phone's own before any choice was made.
     */
    public static Locale getLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        // The empty default means no language has been saved yet.
        String language = preferences.getString(LOCALE_KEY, "");
        if (language.equals("")) {
            return context.getResources().getConfiguration().locale;
        }
        // Only the language code is saved, so a region is lost: a zh-CN choice comes back as plain
        // zh.
        return new Locale(language);
    }

    /**
     * Applies the locale to the context's resources, so text looked up or inflated after this call
     * uses it, and remembers it.
     */
    public static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        // Works on a copy, so the resources' own configuration is not edited in place before
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Screens already drawn keep their old text. apply writes in the background, but getLocale
        // sees the new value at once.
        context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE).edit()
                .putString(LOCALE_KEY, locale.getLanguage()).apply();
    }
}
