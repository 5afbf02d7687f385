package com.privarel;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
    public static int node_modules_reactnativeuidatepicker_lib_module_assets_images_arrow_left = 2131231119;
    public static int node_modules_reactnativeuidatepicker_lib_module_assets_images_arrow_right = 2131231120;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231121;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231122;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231123;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231124;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231125;
    public static int rn_edit_text_material = 2131231145;
    public static int src_assets_images_english = 2131231147;
    public static int src_assets_images_logo = 2131231148;
    public static int src_assets_images_logored = 2131231149;
    public static int src_assets_images_vietnam = 2131231150;
  }

  public static final class integer {
    private integer() {}
    public static int react_native_dev_server_port = 2131427400;
  }

  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_background = 2131689473;
    public static int ic_launcher_foreground = 2131689474;
    public static int ic_launcher_monochrome = 2131689475;
  }

  public static final class raw {
    private raw() {}
    public static int cloudcam_vn = 2131820544;
    public static int keep = 2131820547;
  }

  public static final class string {
    private string() {}
    public static int app_name = 2131886110;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886167;
    public static int com_google_firebase_crashlytics_version_control_info = 2131886168;
    public static int gcm_defaultSenderId = 2131886282;
    public static int google_api_key = 2131886286;
    public static int google_app_id = 2131886287;
    public static int google_crash_reporting_api_key = 2131886288;
    public static int google_storage_bucket = 2131886289;
    public static int project_id = 2131886428;
    public static int react_native_dev_server_ip = 2131886430;
  }

  public static final class style {
    private style() {}
    public static int AppTheme = 2131951629;
  }

  public static final class xml {
    private xml() {}
    public static int network_security_config = 2132082692;
  }
}
