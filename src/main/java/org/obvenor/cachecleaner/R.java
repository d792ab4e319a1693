package org.obvenor.cachecleaner;

public final class R {

    public static final class attr {
        public static final int SwipeBackLayoutStyle = 2130771973;
        public static final int edge_flag = 2130771969;
        public static final int edge_size = 2130771968;
        public static final int shadow_bottom = 2130771972;
        public static final int shadow_left = 2130771970;
        public static final int shadow_right = 2130771971;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int cleancacheactivity_topbg = 2130837565;
        public static final int ic_launcher = 2130837620;
        public static final int shadow_bottom = 2130837656;
        public static final int shadow_left = 2130837657;
        public static final int shadow_right = 2130837658;
    }

    public static final class id {
        public static final int action_settings = 2131034620;
        public static final int all = 2131034115;
        public static final int bottom = 2131034114;
        public static final int iv_cache_icon = 2131034205;
        public static final int iv_icon = 2131034210;
        public static final int left = 2131034112;
        public static final int org_obvenor_cleancache_CleanCacheActivity_cleanall = 2131034204;
        public static final int org_obvenor_cleancache_CleanCacheActivity_container = 2131034202;
        public static final int org_obvenor_cleancache_CleanCacheActivity_container_pb = 2131034200;
        public static final int org_obvenor_cleancache_CleanCacheActivity_container_tv_scan_status = 2131034201;
        public static final int org_obvenor_cleancache_CleanCacheActivity_list = 2131034203;
        public static final int right = 2131034113;
        public static final int swipe = 2131034218;
        public static final int tv_cache_cache = 2131034209;
        public static final int tv_cache_code = 2131034207;
        public static final int tv_cache_data = 2131034208;
        public static final int tv_cache_name = 2131034206;
        public static final int tv_name = 2131034212;
        public static final int tv_size = 2131034211;
        public static final int tz_about_titlell = 2131034198;
        public static final int tz_mainactivity_title = 2131034199;
    }

    public static final class layout {
        public static final int org_obvenor_cleancache_activity_clean_cache = 2130903064;
        public static final int org_obvenor_cleancache_cache_clear_item = 2130903065;
        public static final int org_obvenor_cleancache_item_cache_info = 2130903066;
        public static final int swipeback_layout = 2130903070;
    }

    public static final class menu {
        public static final int cache_cleaner = 2131492864;
    }

    public static final class string {
        public static final int action_settings = 2131230721;
        public static final int app_name = 2131230720;
        public static final int dataSize = 2131230723;
        public static final int hello_world = 2131230722;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099649;
        public static final int AppTheme = 2131099650;
        public static final int SwipeBackLayout = 2131099648;
    }

    public static final class styleable {
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_shadow_bottom = 4;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        public static final int[] SwipeBackLayout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    }
}
