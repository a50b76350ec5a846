package com.dalmevia.watermarkphotoswithlogotextqr;

/**
 * Marks that the user left an editor or the privacy page with back; the callers start or don't
 * start the next screen themselves.
 */
public class ExitHelper {
    public static boolean exitConfirmed;

    public static void confirmExit() {
        exitConfirmed = true;
    }

    public static void reset() {
        exitConfirmed = false;
    }
}
