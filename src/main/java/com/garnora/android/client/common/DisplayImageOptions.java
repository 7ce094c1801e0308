/*
 * Immutable set of placeholder settings for image views, built only through the nested Builder.
 * The private constructor copies the builder's three fields once, so later builder calls do not
 * change an instance already built. Fields that were never set stay null or 0. FrescoImageLoader
 * treats a 0 id, a null drawable or a null scale type as not given.
 */
package com.garnora.android.client.common;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public final class DisplayImageOptions {
    /**
     * 占位图
     */
    private final Drawable mPlaceholderImage;
    private final ScalingUtils.ScaleType mPlaceholderImageScaleType;
    /**
     * Placeholder drawable resource id. 0 means none, matching the int default when the builder
     * never sets it.
     */
    private final int mPlaceholderImageId;


    private DisplayImageOptions(Builder builder) {
        mPlaceholderImage = builder.mPlaceholderImage;
        mPlaceholderImageScaleType = builder.mPlaceholderImageScaleType;
        this.mPlaceholderImageId = builder.mPlaceholderImageId;
    }

    public Drawable getmPlaceholderImage() {
        return mPlaceholderImage;
    }

    public ScalingUtils.ScaleType getmPlaceholderImageScaleType() {
        return mPlaceholderImageScaleType;
    }

    public int getmPlaceholderImageId() {
        return mPlaceholderImageId;
    }

    /**
     * Each with-method returns the same builder for chaining. One builder can produce several
     * option sets, each holding the values present at its build call.
     */
    public static class Builder {
        private Drawable mPlaceholderImage;
        private ScalingUtils.ScaleType mPlaceholderImageScaleType;
        private int mPlaceholderImageId;

        public Builder withPlaceholderImage(Drawable placeholderDrawable) {
            mPlaceholderImage = placeholderDrawable;
            return this;
        }

        public Builder withPlaceholderImageId(int placeholderImageId) {
            mPlaceholderImageId = placeholderImageId;
            return this;
        }

        public Builder withPlaceholderImageScaleType(ScalingUtils.ScaleType placeholderImageScaleType) {
            mPlaceholderImageScaleType = placeholderImageScaleType;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
