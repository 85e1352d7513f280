package androidx.work.ktx;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 2131821126;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      2130968848, 2130968849, 2130968850, 2130968851, 
      2130968852, 2130968853
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, 
      android.R.attr.fontVariationSettings, 2130968845, 2130968854, 2130968855, 
      2130968856, 2130969245
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131558731;

    public static final int notification_action_tombstone = 2131558732;

    public static final int notification_template_custom_big = 2131558740;

    public static final int notification_template_icon_group = 2131558741;

    public static final int notification_template_part_chronometer = 2131558745;

    public static final int notification_template_part_time = 2131558746;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 2131427352;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 2131361864;

    public static final int action_divider = 2131361866;

    public static final int action_image = 2131361868;

    public static final int action_text = 2131361874;

    public static final int actions = 2131361875;

    public static final int async = 2131361911;

    public static final int blocking = 2131361958;

    public static final int chronometer = 2131362031;

    public static final int forever = 2131362415;

    public static final int icon = 2131362537;

    public static final int icon_group = 2131362538;

    public static final int info = 2131362594;

    public static final int italic = 2131362681;

    public static final int line1 = 2131362766;

    public static final int line3 = 2131362767;

    public static final int normal = 2131362949;

    public static final int notification_background = 2131362959;

    public static final int notification_main_column = 2131362960;

    public static final int notification_main_column_container = 2131362961;

    public static final int right_icon = 2131363155;

    public static final int right_side = 2131363156;

    public static final int text = 2131363355;

    public static final int text2 = 2131363356;

    public static final int time = 2131363399;

    public static final int title = 2131363404;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 2131231184;

    public static final int notification_bg = 2131231185;

    public static final int notification_bg_low = 2131231186;

    public static final int notification_bg_low_normal = 2131231187;

    public static final int notification_bg_low_pressed = 2131231188;

    public static final int notification_bg_normal = 2131231189;

    public static final int notification_bg_normal_pressed = 2131231190;

    public static final int notification_icon_background = 2131231191;

    public static final int notification_template_icon_bg = 2131231193;

    public static final int notification_template_icon_low_bg = 2131231194;

    public static final int notification_tile_bg = 2131231195;

    public static final int notify_panel_notification_icon_bg = 2131231196;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131165289;

    public static final int compat_button_inset_vertical_material = 2131165290;

    public static final int compat_button_padding_horizontal_material = 2131165291;

    public static final int compat_button_padding_vertical_material = 2131165292;

    public static final int compat_control_corner_material = 2131165293;

    public static final int notification_action_icon_size = 2131165526;

    public static final int notification_action_text_size = 2131165527;

    public static final int notification_big_circle_margin = 2131165528;

    public static final int notification_content_margin_start = 2131165529;

    public static final int notification_large_icon_height = 2131165530;

    public static final int notification_large_icon_width = 2131165531;

    public static final int notification_main_column_padding_top = 2131165532;

    public static final int notification_media_narrow_margin = 2131165533;

    public static final int notification_right_icon_size = 2131165534;

    public static final int notification_right_side_padding_top = 2131165535;

    public static final int notification_small_icon_background_padding = 2131165536;

    public static final int notification_small_icon_size_as_large = 2131165537;

    public static final int notification_subtext_size = 2131165538;

    public static final int notification_top_pad = 2131165539;

    public static final int notification_top_pad_large_text = 2131165540;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 2131099905;

    public static final int notification_icon_bg_color = 2131099906;

    public static final int ripple_material_light = 2131099927;

    public static final int secondary_text_default_material_light = 2131099930;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int enable_system_alarm_service_default = 2131034115;

    public static final int enable_system_job_service_default = 2131034116;

    public static final int workmanager_test_configuration = 2131034121;
  }

  public static final class attr {
    private attr() {}

    public static final int font = 2130968845;

    public static final int fontProviderAuthority = 2130968848;

    public static final int fontProviderCerts = 2130968849;

    public static final int fontProviderFetchStrategy = 2130968850;

    public static final int fontProviderFetchTimeout = 2130968851;

    public static final int fontProviderPackage = 2130968852;

    public static final int fontProviderQuery = 2130968853;

    public static final int fontStyle = 2130968854;

    public static final int fontWeight = 2130968856;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131886413;

    public static final int TextAppearance_Compat_Notification_Info = 2131886414;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131886416;

    public static final int TextAppearance_Compat_Notification_Time = 2131886419;

    public static final int TextAppearance_Compat_Notification_Title = 2131886421;

    public static final int Widget_Compat_NotificationActionContainer = 2131886588;

    public static final int Widget_Compat_NotificationActionText = 2131886589;
  }
}
