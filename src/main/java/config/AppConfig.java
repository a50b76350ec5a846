package config;

/**
 * The app-wide instance that the splash screen creates once per process.
 */
public class AppConfig {
    public static AppConfig instance;
}
