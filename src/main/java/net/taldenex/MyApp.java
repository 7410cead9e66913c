package net.taldenex;

import android.app.Application;

/**
 * The application. "nonaktif" in StatusAktif makes the movie screens show the placeholder artwork
 * instead of the catalogue's own.
 */
public class MyApp extends Application {
    public static String StatusAktif = "aktif";
}
