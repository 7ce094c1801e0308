package cn.finalteam.galleryfinal;

/**
 * Stand-in for the GalleryFinal library's theme settings: the title bar colour and the colours of
 * an unchecked and a checked picture.
 */
public class ThemeConfig {
    private final int titleBarBgColor;
    private final int checkNornalColor;
    private final int checkSelectedColor;

    private ThemeConfig(Builder builder) {
        this.titleBarBgColor = builder.titleBarBgColor;
        this.checkNornalColor = builder.checkNornalColor;
        this.checkSelectedColor = builder.checkSelectedColor;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int checkNornalColor;
        private int checkSelectedColor;

        public Builder setTitleBarBgColor(int color) {
            this.titleBarBgColor = color;
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            this.checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            this.checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
