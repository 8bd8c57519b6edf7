package com.netease.pluginremotecommand;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f040000;
        public static final int colorPrimary=0x7f040001;
        public static final int colorPrimaryDark=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class id {
        public static final int button=0x7f070003;
        public static final int button2=0x7f070004;
        public static final int button3=0x7f070005;
        public static final int button4=0x7f070006;
        public static final int button5=0x7f070007;
        public static final int button6=0x7f070008;
        public static final int editText=0x7f070001;
        public static final int editText2=0x7f07000a;
        public static final int editText3=0x7f07000c;
        public static final int editText4=0x7f07000e;
        public static final int editText5=0x7f07000f;
        public static final int textView=0x7f070009;
        public static final int textView2=0x7f07000b;
        public static final int textView3=0x7f070002;
        public static final int textView4=0x7f07000d;
        public static final int tv_token=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
}
