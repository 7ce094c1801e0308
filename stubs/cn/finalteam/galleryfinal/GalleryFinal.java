package cn.finalteam.galleryfinal;

/**
 * Stand-in for the GalleryFinal picture picker's entry point. The app only initialises it; the
 * settings are kept for the process.
 */
public class GalleryFinal {
    private static CoreConfig sCoreConfig;

    private GalleryFinal() {
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }
}
