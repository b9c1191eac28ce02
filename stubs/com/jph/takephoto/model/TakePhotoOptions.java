// Stand-in for the TakePhoto library (not served here): whether to turn images upright by their EXIF orientation.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        /**
         * Kept for the callers; images are always picked through the system gallery here.
         */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
