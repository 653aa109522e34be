package com.lorberex.android.core;

public final class R {
    private R() {}

    public static final class attr {
        public static final int aspectRatio = 0x7f03002e;
        public static final int aspectRatioEnabled = 0x7f03002f;
        public static final int dominantMeasurement = 0x7f0300b7;
        public static final int typeface_file_name = 0x7f0301ea;

        private attr() {}
    }
    public static final class color {
        public static final int black87 = 0x7f050022;

        private color() {}
    }
    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 0x7f0700d5;
    }
    public static final class id {
        private id() {}

        public static final int height = 0x7f08008b;
        public static final int width = 0x7f08012c;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AspectRatioImageView.
         * @see #AspectRatioImageView_aspectRatio
         * @see #AspectRatioImageView_aspectRatioEnabled
         * @see #AspectRatioImageView_dominantMeasurement
         */
        public static final int[] AspectRatioImageView = {
                0x7f03002e, 0x7f03002f, 0x7f0300b7
        };
        /**
         * <p>This symbol is the offset where the {@link com.lorberex.android.core.R.attr#aspectRatio}
         * attribute's value can be found in the {@link #AspectRatioImageView} array.
         */
        public static final int AspectRatioImageView_aspectRatio = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lorberex.android.core.R.attr#aspectRatioEnabled}
         * attribute's value can be found in the {@link #AspectRatioImageView} array.
         */
        public static final int AspectRatioImageView_aspectRatioEnabled = 1;
        /**
         * <p>This symbol is the offset where the {@link com.lorberex.android.core.R.attr#dominantMeasurement}
         * attribute's value can be found in the {@link #AspectRatioImageView} array.
         */
        public static final int AspectRatioImageView_dominantMeasurement = 2;
        /**
         * Attributes that can be used with a LorbeRexTextView.
         * @see #LorbeRexTextView_typeface_file_name
         */
        public static final int[] LorbeRexTextView = {
                0x7f0301ea
        };
        /**
         * <p>This symbol is the offset where the {@link com.lorberex.android.core.R.attr#typeface_file_name}
         * attribute's value can be found in the {@link #LorbeRexTextView} array.
         */
        public static final int LorbeRexTextView_typeface_file_name = 0;

        private styleable() {}
    }
}
