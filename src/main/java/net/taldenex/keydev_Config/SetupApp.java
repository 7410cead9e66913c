/*
 * Holds fixed key names and endpoint strings shared across the app. The base address in MoURL
 * comes from the keydev.url system property, with a built-in default when the property is unset.
 * The endpoint strings are built once, when this class is initialised, by joining MoURL,
 * ActivityMainHome.IdPack and a query part. Many of the query parts end in "=" so that callers can
 * append an id, name or search term.
 */
package net.taldenex.keydev_Config;

import java.io.Serializable;

import net.taldenex.keydev_Base.ActivityMainHome;

/**
 * Every member is static, and static fields are not serialized, so a serialized instance carries
 * no values.
 */
public class SetupApp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * MoURL can be reassigned, but the final strings below are computed once at class
     * initialisation from its value at that moment. A later change does not reach them.
     */
    public static String MoURL = System.getProperty("keydev.url", "http://203.0.113.10/app/");//--->Ở đây bạn thay đổi liên kết của trang web của bạn (or set the system property keydev.url).

    /**
     * These string keys name fields that other code looks up. They are independent of MoURL.
     */
    public static final String movie_img = "channel_thumbnail";
    public static final String movie_des = "channel_desc";
    public static final String movie_title = "channel_title";
    public static final String movie_quality = "channel_quality";
    public static final String movie_trailer = "channel_trailer";
    public static final String movie_id = "id";
    public static final String movie_download = "download";
    public static final String year_movie = "year";
    public static final String movie_url = "channel_url";
    public static final String count_show = "count_show";
    public static final String sub_movie = "channel_subtitle";
    public static final String rate_movie = "rate";
    public static final String movie_actor = "actor";
    public static final String genrename = "category_name";
    public static final String genreimg = "category_image";
    public static final String genreid = "cid";
    public static final String CID_CHANNEL = "cat_id";
    public static final String HOMEAPP_ARRAY = "app";
    public static final String HOMECATEGORY_ARRAY = "categorylist";
    public static final String arrayname = "keydev";
    public static final String configip = "http://www.ip-api.com/json";
    public static final String imgmovie = MoURL + "images/";
    public static final String settingJson = MoURL + "keydev_ads3.json";
    /**
     * IdPack is read when this class is initialised, and that value is kept in every
     * keydev_api.php string here. The caller appends a category id after "cat_id=".
     */
    public static final String gen_itemurl = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&cat_id=";
    public static final String searchmovi = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&search=";
    public static final String reportmovie = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&name=";
    public static final String singelmovieurl = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&channel_id=";
    public static final String mainurlhome = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&home";
    public static final String get_actor_movies = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&get_movie_from_actor=";
    public static final String setapp = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&app_details";
    public static final String newupdate = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&latest";
    public static final String recommovi = MoURL + "keydev_api.php?kod=" + ActivityMainHome.IdPack + "&featured";
    /**
     * Only the base and script name with "?" are given, so the caller writes the whole query
     * string.
     */
    public static final String senddata = MoURL + "keydev_api.php?";

    // THÔNG TIN  APP
    public static final String UPDATE_ARRAY = "list_update";
    public static final String UPDATE_PIC = "update_gambar";
    public static final String UPDATE_LINK = "update_link";
    public static final String dmca = "app_description";
    public static final String Link = "link";
    public static final String MSG = "msg";
    public static final String Message = "message";
    public static final String privacy = "app_privacy_policy";
    /**
     * A mutable shared counter that starts at 0. It is not final, so any class can change it.
     */
    public static int AD_COUNT = 0;
}
