/*
 * Companion.wrap copies the base configuration, sets the chosen locale on it, derives a context
 * from that copy and wraps the result in this class; the activities call it from
 * attachBaseContext. It also changes the JVM default locale, which affects every later
 * default-locale formatting in the process.
 */
package com.normerex.hdvideoplayer.mp4player.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a base context so its resources resolve in the chosen language.
 */
public class MyContextWrapper extends ContextWrapper {
    public static final Companion Companion = new Companion();

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static final class Companion {
        private Companion() {
        }

        public Context wrap(Context base, String language) {
            // The code is used as a language only, such as "en"; no region is set.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(locale);
            return new MyContextWrapper(base.createConfigurationContext(configuration));
        }
    }
}
