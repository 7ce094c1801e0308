package cn.finalteam.galleryfinal;

/**
 * Stand-in for the GalleryFinal library's function switches: camera, edit, crop, rotate, square
 * crop, preview and the most pictures one pick may return.
 */
public class FunctionConfig {
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean cropSquare;
    private final int mutiSelectMaxSize;
    private final boolean enablePreview;

    private FunctionConfig(Builder builder) {
        this.enableCamera = builder.enableCamera;
        this.enableEdit = builder.enableEdit;
        this.enableCrop = builder.enableCrop;
        this.enableRotate = builder.enableRotate;
        this.cropSquare = builder.cropSquare;
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
        this.enablePreview = builder.enablePreview;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean cropSquare;
        private int mutiSelectMaxSize;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enable) {
            this.enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            this.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            this.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            this.enableRotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            this.enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
