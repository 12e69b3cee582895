package com.open.crop;

public final class R {

    public static final class drawable {
        public static final int clip_point = 2130837592;
        public static final int ic_launcher = 2130837634;
    }
}
