package com.game.gamesdk;

public final class R {
    public static final class color {
        public static final int alpha;
        public static final int black;
        public static final int blue;
        public static final int hint;
        public static final int red;
        public static final int white;
        static {
            alpha = 2130968590;
            black = 2130968588;
            blue = 2130968589;
            hint = 2130968591;
            red = 2130968586;
            white = 2130968587;
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin;
        public static final int activity_vertical_margin;
        static {
            activity_horizontal_margin = 2131165184;
            activity_vertical_margin = 2131165185;
        }
    }

    public static final class drawable {
        public static final int apply;
        public static final int apply_hover;
        public static final int back;
        public static final int bg_a;
        public static final int bg_b;
        public static final int bg_c1;
        public static final int bg_c2;
        public static final int bg_d;
        public static final int cash;
        public static final int cash_hover;
        public static final int change;
        public static final int change_hover;
        public static final int close;
        public static final int close_hover;
        public static final int fb;
        public static final int fb_hover;
        public static final int forget;
        public static final int forget_hover;
        public static final int gift;
        public static final int gift_hover;
        public static final int gm;
        public static final int gm_hover;
        public static final int google;
        public static final int google_hover;
        public static final int ic_launcher;
        public static final int info;
        public static final int info2;
        public static final int info2_hover;
        public static final int info_hover;
        public static final int lock;
        public static final int lock2;
        public static final int lock2_hover;
        public static final int lock_hover;
        public static final int login;
        public static final int login_hover;
        public static final int news;
        public static final int nike;
        public static final int nike_hover;
        public static final int play;
        public static final int play2;
        public static final int play2_hover;
        public static final int play_hover;
        public static final int service;
        public static final int service_hover;
        public static final int square;
        public static final int square_mirror;
        public static final int star;
        public static final int star_hover;
        static {
            apply = 2130837504;
            apply_hover = 2130837505;
            back = 2130837506;
            bg_a = 2130837507;
            bg_b = 2130837508;
            bg_c1 = 2130837509;
            bg_c2 = 2130837510;
            bg_d = 2130837511;
            cash = 2130837512;
            cash_hover = 2130837513;
            change = 2130837514;
            change_hover = 2130837515;
            close = 2130837516;
            close_hover = 2130837517;
            fb = 2130837582;
            fb_hover = 2130837583;
            forget = 2130837584;
            forget_hover = 2130837585;
            gift = 2130837586;
            gift_hover = 2130837587;
            gm = 2130837588;
            gm_hover = 2130837589;
            google = 2130837590;
            google_hover = 2130837591;
            ic_launcher = 2130837592;
            info = 2130837598;
            info2 = 2130837599;
            info2_hover = 2130837600;
            info_hover = 2130837601;
            lock = 2130837602;
            lock2 = 2130837603;
            lock2_hover = 2130837604;
            lock_hover = 2130837605;
            login = 2130837606;
            login_hover = 2130837607;
            news = 2130837608;
            nike = 2130837609;
            nike_hover = 2130837610;
            play = 2130837611;
            play2 = 2130837612;
            play2_hover = 2130837613;
            play_hover = 2130837614;
            service = 2130837616;
            service_hover = 2130837617;
            square = 2130837618;
            square_mirror = 2130837619;
            star = 2130837620;
            star_hover = 2130837621;
        }
    }

    public static final class id {
        public static final int LinearLayout1;
        public static final int back;
        public static final int cash;
        public static final int change;
        public static final int close;
        public static final int editEmail;
        public static final int editID;
        public static final int editPassword;
        public static final int editPassword2;
        public static final int fb;
        public static final int forget;
        public static final int gift;
        public static final int gm;
        public static final int google;
        public static final int imageApply;
        public static final int imageBack;
        public static final int imageBg;
        public static final int imageNews;
        public static final int imagePlay;
        public static final int imageService;
        public static final int info;
        public static final int layout1;
        public static final int lock;
        public static final int login;
        public static final int menu;
        public static final int news;
        public static final int play;
        public static final int register;
        public static final int remeber;
        public static final int service;
        public static final int square;
        public static final int star;
        public static final int textID;
        public static final int textLock;
        public static final int webView1;
        static {
            LinearLayout1 = 2131296313;
            back = 2131296264;
            cash = 2131296318;
            change = 2131296266;
            close = 2131296321;
            editEmail = 2131296280;
            editID = 2131296277;
            editPassword = 2131296278;
            editPassword2 = 2131296279;
            fb = 2131296310;
            forget = 2131296312;
            gift = 2131296317;
            gm = 2131296319;
            google = 2131296309;
            imageApply = 2131296275;
            imageBack = 2131296273;
            imageBg = 2131296271;
            imageNews = 2131296272;
            imagePlay = 2131296274;
            imageService = 2131296276;
            info = 2131296314;
            layout1 = 2131296263;
            lock = 2131296267;
            login = 2131296307;
            menu = 2131296322;
            news = 2131296265;
            play = 2131296268;
            register = 2131296308;
            remeber = 2131296311;
            service = 2131296269;
            square = 2131296316;
            star = 2131296320;
            textID = 2131296270;
            textLock = 2131296323;
            webView1 = 2131296315;
        }
    }

    public static final class layout {
        public static final int again;
        public static final int bundle;
        public static final int login;
        public static final int news;
        public static final int purchase;
        public static final int register;
        public static final int top;
        public static final int webview;
        public static final int yahoo;
        static {
            again = 2130903040;
            bundle = 2130903041;
            login = 2130903057;
            news = 2130903058;
            purchase = 2130903059;
            register = 2130903060;
            top = 2130903061;
            webview = 2130903062;
            yahoo = 2130903063;
        }
    }

    public static final class string {
        public static final int action_settings;
        public static final int app_name;
        public static final int hello_world;
        static {
            action_settings = 2131034139;
            app_name = 2131034138;
            hello_world = 2131034140;
        }
    }

    public static final class style {
        public static final int AppBaseTheme;
        public static final int AppTheme;
        static {
            AppBaseTheme = 2131230720;
            AppTheme = 2131230721;
        }
    }

}
