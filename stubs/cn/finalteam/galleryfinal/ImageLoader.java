package cn.finalteam.galleryfinal;

/**
 * Stand-in for the GalleryFinal library's image loader hook, which the app implements to show
 * pictures in the gallery screens. The stand-in has no gallery screens, so nothing is declared.
 */
public interface ImageLoader {
}
