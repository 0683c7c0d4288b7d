package com.app.inHive;

public final class R {
  private R() {}

  public static final class color {
    public static int colorPrimary=2131099713;
    public static int colorPrimaryDark=2131099714;
    public static int ic_launcher_background=2131099821;
    public static int iconBackground=2131099822;
    public static int splashscreen_background=2131100565;

    private color() {}
  }

  public static final class drawable {
    public static int app_assets_images_blank=2131230841;
    public static int app_assets_images_intro_0=2131230842;
    public static int app_assets_images_intro_management=2131230843;
    public static int app_assets_images_intro_privacy=2131230844;
    public static int app_assets_images_intro_use=2131230845;
    public static int app_assets_images_logo_links=2131230846;
    public static int node_modules_reactnativecalendars_src_calendar_img_next=2131231049;
    public static int node_modules_reactnativecalendars_src_calendar_img_previous=2131231050;
    public static int node_modules_reactnativecalendars_src_img_down=2131231051;
    public static int node_modules_reactnativecalendars_src_img_up=2131231052;
    public static int node_modules_reactnativecheckbox_img_ic_check_box=2131231053;
    public static int node_modules_reactnativecheckbox_img_ic_check_box_outline_blank=2131231054;
    public static int node_modules_reactnativecheckbox_img_ic_indeterminate_check_box=2131231055;
    public static int node_modules_reactnativeratings_dist_images_airbnbstar=2131231056;
    public static int node_modules_reactnativeratings_dist_images_airbnbstarselected=2131231057;
    public static int node_modules_reactnativeratings_dist_images_bell=2131231058;
    public static int node_modules_reactnativeratings_dist_images_heart=2131231059;
    public static int node_modules_reactnativeratings_dist_images_rocket=2131231060;
    public static int node_modules_reactnativeratings_dist_images_star=2131231061;
    public static int node_modules_reactnavigation_drawer_src_views_assets_toggledrawericon=2131231062;
    public static int node_modules_reactnavigation_elements_src_assets_backicon=2131231063;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=2131231064;
    public static int rn_edit_text_material=2131231081;
    public static int splashscreen=2131231082;
    public static int splashscreen_image=2131231083;

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port=2131427397;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher=2131689472;
    public static int ic_launcher_adaptive_back=2131689473;
    public static int ic_launcher_adaptive_fore=2131689474;
    public static int ic_launcher_foreground=2131689475;
    public static int ic_launcher_round=2131689476;

    private mipmap() {}
  }

  public static final class raw {
    public static int assets_vid_calma=2131820544;

    private raw() {}
  }

  public static final class string {
    public static int app_name=2131886110;
    public static int expo_splash_screen_resize_mode=2131886241;
    public static int expo_splash_screen_status_bar_translucent=2131886242;
    public static int gcm_defaultSenderId=2131886247;
    public static int google_api_key=2131886248;
    public static int google_app_id=2131886249;
    public static int google_crash_reporting_api_key=2131886250;
    public static int google_storage_bucket=2131886251;
    public static int project_id=2131886380;

    private string() {}
  }

  public static final class style {
    public static int AppTheme=2131951629;
    public static int ResetEditText=2131951982;
    public static int Theme_App_SplashScreen=2131952193;

    private style() {}
  }

  public static final class xml {
    public static int file_paths=2132082688;
    public static int nfc_tech_filter=2132082693;

    private xml() {}
  }
}
