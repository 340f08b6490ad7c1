/*
 * Holds app-wide settings as public static, non-final fields: addresses for the catalog backend
 * and the YouTube Data API, plus a key, ids and category values that any code in the process can
 * overwrite at run time. PlayBackActivity reads API_KEY from here when it initializes its player
 * view.
 */
package com.rallerel.coolvod.Constants;

public class Constants {

    public static String softwareVersion     = "1.00";
    public static String updateURL = "http://media-catalog.example/catalog/update/updateRequest/";
    public static String youtubeApkFileUrl = "http://media-catalog.example/CatalogData/youmoblat.apk";
    public static String API_KEY = "";
    public static String youtubeChannelId = "";
    public static String youtubePlaylistId = "";
    public static String youtubeDataApiMainUrl = "https://www.googleapis.com/youtube/v3";
    /**
     * Built once when the class is initialized, so later changes to youtubeDataApiMainUrl do not
     * reach it; callers append a playlist id after the trailing parameter.
     */
    public static String getYoutubePlaylistsDataUrl = youtubeDataApiMainUrl+"/playlistItems?part=snippet&maxResults=50&playlistId=";
    public static String getCategoryChannelsUrl="http://media-catalog.example/catalog/channels/getchannelsdata/";
    public static String getYoutubeMainCategories="http://media-catalog.example/catalog/main/getmaincategories";

    public static String sendUserInfo = "http://media-catalog.example/catalog/users/saveentry";

    /**
     * Static, so one selected category is shared by every caller in the process.
     */
    public static String categoryID ="";
    public static String categoryName ="";
    public static String cateogoryPlaylistName="";


}
