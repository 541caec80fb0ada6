/*
 * Fetches the magazine's content feeds and account endpoints through Volley and passes the parsed
 * models to listener callbacks. Each feed method builds a URL, often through getUrlFiltered, which
 * adds a make filter and a paging offset. It then asks the inherited getJSONObject for that URL
 * and re-parses each element of the response array with the shared mGson, whose adapters accept
 * empty strings for numbers and a string or null for Essai.Technic. When the request fails, most
 * feed methods parse Volley's cached entry for the same URL instead. They report getErrorCode's
 * text only if that also fails.
 */
package com.melmeno.lib.managers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.MalformedJsonException;
import android.util.Pair;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melmeno.lib.R;
import com.melmeno.lib.application.App;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.ad.GoogleAdData;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Comment;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.Make;
import com.melmeno.lib.models.MenuEvent;
import com.melmeno.lib.models.PictureSet;
import com.melmeno.lib.models.Quiz;
import com.melmeno.lib.tools.FileUtils;
import com.melmeno.lib.tools.MultipartRequest;
import com.melmeno.lib.tools.MyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. getJSONObject, getCache, getErrorCode and addRequestPolicy are called
 * unqualified and none is declared here, so they come from RequestHelper. Each request reports
 * back only through the listener it was given, so a caller learns of success or failure only from
 * the callback.
 */
public class RequestManager extends RequestHelper {
    /**
     * Built once when the class is loaded, because the initializer calls initGson, so every parser
     * below can use it without setup. getGoogleAdData is the one exception: it makes a plain Gson
     * and so gets none of these adapters.
     */
    private static Gson mGson = initGson();

    /**
     * When isFilter is set, every "[ID_MAKE]" is replaced with MarkManager's current filter id.
     * Then "/(offset)/" and the offset are appended unless offset is -1, the value every short
     * overload passes. For example, a feed URL ending "(limit)/50" with offset 50 becomes
     * ".../(limit)/50/(offset)/50", and offset 0 still adds "/(offset)/0". The returned string is
     * both the URL that is requested and the key used for the cache fallback, since the callers
     * keep it in one final variable.
     */
    private static String getUrlFiltered(String url, boolean isFilter, int offset) {
        String urlFiltered = url;
        if (isFilter) {
            // String.replace swaps every occurrence of the placeholder, and it throws a
            // NullPointerException if getFilterId returns null.
            urlFiltered = urlFiltered.replace("[ID_MAKE]", MarkManager.getInstance().getFilterId());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlFiltered);
        if (offset != -1) {
            sb.append("/(offset)/");
            sb.append(offset);
        }
        MyLog.i("getUrlFiltered - url: " + sb);
        return sb.toString();
    }

    /**
     * The same adapter is registered for both primitive and boxed types. Gson looks adapters up by
     * exact type, so int and Integer each need their own entry. Essai.Technic gets the adapter that
     * also accepts a string or null.
     */
    private static Gson initGson() {
        return new GsonBuilder()
                .registerTypeAdapter(int.class, new EmptyStringToNumberTypeAdapter(false))
                .registerTypeAdapter(Integer.class, new EmptyStringToNumberTypeAdapter(false))
                .registerTypeAdapter(double.class, new EmptyStringToNumberTypeAdapter(true))
                .registerTypeAdapter(Double.class, new EmptyStringToNumberTypeAdapter(true))
                .registerTypeAdapter(Article.Rubric.class, new Article.RubricJsonAdapter())
                .registerTypeAdapter(Essai.Technic.class, new EmptyStringToEssaiTechnicTypeAdapter())
                .create();
    }

    /**
     * Fetches the highlighted-article feed and passes on its first entry. It passes null when the
     * list is empty, when "list" is missing or when a JSON read fails. The article is held in a
     * field of the anonymous listener so that the finally block can deliver whatever was set
     * before a failure. On a request error the listener still gets onSuccess(null); the
     * getErrorCode branch runs only if that onSuccess call itself throws.
     */
    public static void getHighlightArticle(final ItemListener listener) {
        String url = "https://www.magazine.example/feed/list/app-mobile-mise-en-avant";
        // No filter and offset -1, so getUrlFiltered returns the URL unchanged and only logs it.
        String finalUrl = getUrlFiltered(url, false, -1);
        Log.d(RequestManager.class.getSimpleName(),"getHighlightArticle - url : " + finalUrl);
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            Article article = null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("list");
                    if (array.length() > 0) {
                        // getString on an element that is a JSON object returns its JSON text, and
                        // Gson parses that text again into an Article using mGson's adapters.
                        article = mGson.fromJson(array.getString(0), Article.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(article);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    listener.onSuccess(null);
                } catch (Exception e) {

                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * Short form for the first page: -1 tells getUrlFiltered to add no offset segment.
     */
    public static void getActusAuto(final ListListener listener, boolean isFilter) {
        getActusAuto(listener, isFilter, -1);
    }

    /**
     * Uses the by-make feed, with the make placeholder filled in, when isFilter is set, and the
     * home feed otherwise; both URLs ask for 50 items. If the request fails, the cached copy
     * stored under finalUrl is parsed instead. That path adds every article without the first-item
     * check made on the live path.
     */
    public static void getActusAuto(final ListListener listener, boolean isFilter, final int offset){
        String url = isFilter
                ? "https://www.magazine.example/feed/list/app-mobile-content-by-make/(make)/[ID_MAKE]/(limit)/50"
                : "https://www.magazine.example/feed/list/app-mobile-home/(limit)/50";
        final String finalUrl = getUrlFiltered(url, isFilter, offset);
        Log.d(RequestManager.class.getSimpleName(),"getActusAuto - url : " + finalUrl);
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(RequestManager.class.getSimpleName(),"getActusAuto - onResponse Start");
                List<Article> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        // Only JSONException is caught below, so a Gson exception leaves
                        // onResponse. Before it does, the finally block still hands over the items
                        // gathered so far.
                        Article article = mGson.fromJson(array.getString(i), Article.class);
                        Log.d(RequestManager.class.getSimpleName(),"getActusAuto (" + i + ") : " + article.id + " - " + article.title + " - " + article.rubrics.n1);
                        // Every article is kept but the first item (the highlighted one), when one
                        // is set. The id match ignores case.
                        if (DataManager.get().mFirstItem == null || !DataManager.get().mFirstItem.id.equalsIgnoreCase(article.id)) {
                            items.add(article);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(RequestManager.class.getSimpleName(), "getActusAuto - onResponse - Error : " + e.getMessage());
                } finally {
                    Log.d(RequestManager.class.getSimpleName(), "getActusAuto - onResponse Finally");
                    // This runs even after a JSONException, so a response with no "list" gives
                    // onSuccess with zero items rather than an error callback.
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(RequestManager.class.getSimpleName(),"getActusAuto - onErrorResponse Start");
                try {
                    // getCache returns Volley's stored entry for the same URL. If there is none,
                    // entry.data throws a NullPointerException, and the catch below turns that
                    // into onError with getErrorCode's text. A cached body without "list" fails
                    // the same way, because optJSONArray returns null and length() then throws.
                    Cache.Entry entry = getCache(finalUrl);
                    List<Article> items = new ArrayList<>();
                    // new String(byte[]) decodes the cached bytes with the platform default
                    // charset, which is UTF-8 on Android.
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        Article article = mGson.fromJson(array.getString(i), Article.class);
                        items.add(article);
                    }

                    Log.d(RequestManager.class.getSimpleName(), "getActusAuto - onErrorResponse End");

                    listener.onSuccess(items);
                } catch (Exception e) {
                    Log.d(RequestManager.class.getSimpleName(), "getActusAuto - onErrorResponse - Error : " + e.getMessage());
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * Loads one article from a URL the caller supplies, taking the first element of "list" as
     * getHighlightArticle does. It also catches Gson's JsonSyntaxException, so a malformed article
     * gives onSuccess(null) instead of an exception. On a request error it reads the cached entry
     * for the same url.
     */
    public static void getOneActu(final String url, final ItemListener listener) {
        Log.d(RequestManager.class.getSimpleName(), "getOneActu - url : " + url);
        getJSONObject(Request.Method.GET, url, null, null, new Response.Listener<JSONObject>() {
            Article article = null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("list");
                    if (array.length() > 0) {
                        article = mGson.fromJson(array.getString(0), Article.class);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(article);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(url);
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    Article article = null;
                    // optJSONArray returns null when "list" is absent, so length() throws here and
                    // the catch reports the error code instead.
                    if (array.length() > 0) {
                        article = mGson.fromJson(array.getString(0), Article.class);
                    }
                    listener.onSuccess(article);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    public static void getVideos(final ListListener listener){
        getVideos(listener, -1);
    }

    /**
     * Video pages have no make filter, so only the offset changes the URL. The Journal items are
     * read from "list" on both the live path and the cached path.
     */
    public static void getVideos(final ListListener listener, final int offset){
        final String finalUrl = getUrlFiltered("https://www.magazine.example/feed/list/app-mobile-jt/(limit)/50", false, offset);
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Journal> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Journal video = mGson.fromJson(array.getString(i), Journal.class);
                        items.add(video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(finalUrl);
                    List<Journal> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        Journal video = mGson.fromJson(array.getString(i), Journal.class);
                        items.add(video);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {

                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * Sends the vendor Accept header and reads the "videolist" array, using only its first
     * element. An empty array makes getString(0) throw a JSONException, so the listener then
     * receives null.
     */
    public static void getOneVideo(final String url, final ItemListener listener){
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        getJSONObject(Request.Method.GET, url, headers, null, new Response.Listener<JSONObject>() {
            Journal video = null;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("videolist");
                    video = mGson.fromJson(array.getString(0), Journal.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(video);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(url);
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("videolist");
                    Journal video = mGson.fromJson(array.getString(0), Journal.class);
                    listener.onSuccess(video);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    public static void getEssais(final ListListener listener, boolean isFilter) {
        getEssais(listener, isFilter, -1);
    }

    /**
     * Uses the by-make reviews feed when isFilter is set, otherwise the general one. Unlike the
     * other list loaders, it also catches JsonParseException, which covers Gson's
     * JsonSyntaxException, so a bad element ends the loop but the elements before it are still
     * delivered. For example, ten elements where the fourth fails give a list of three.
     */
    public static void getEssais(final ListListener listener, boolean isFilter, final int offset) {
        String url = isFilter
                ? "https://www.magazine.example/feed/list/app-mobile-reviews-by-make/(make)/[ID_MAKE]/(limit)/50"
                : "https://www.magazine.example/feed/list/app-mobile-essais/(limit)/50";
        final String finalUrl = getUrlFiltered(url, isFilter, offset);
        MyLog.d("getEssais url: " + finalUrl);
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Essai> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Essai essai = mGson.fromJson(array.getString(i), Essai.class);
                        items.add(essai);
                    }
                } catch (JSONException e) {
                    MyLog.d("getEssais - error : " + e.getMessage());
                    e.printStackTrace();
                } catch (JsonParseException jex) {
                    MyLog.d("getEssais - jsonParseException : " + jex.getMessage());
                    jex.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The entry is fetched before the two logs so that the second one can report
                    // whether a cache entry exists. A null entry still fails at entry.data below
                    // and ends in onError.
                    Cache.Entry entry = getCache(finalUrl);
                    // networkResponse is null for a connection failure, so the log shows no status.
                    MyLog.i("getEssais Error : " + error.getMessage() + " / " + (error.networkResponse == null ? null : error.networkResponse.statusCode));
                    MyLog.i("getEssais Error cache exist: " + (entry != null));
                    List<Essai> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        Essai essai = mGson.fromJson(array.getString(i), Essai.class);
                        items.add(essai);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {

                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    public static void getOneEssai(final String url, final ItemListener listener){
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        getJSONObject(Request.Method.GET, url, headers, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response is one Essai object, and so is the cached copy below. This block has
                // no catch, so a Gson failure here is not turned into a callback.
                Essai item = mGson.fromJson(response.toString(), Essai.class);
                listener.onSuccess(item);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(url);
                    // The cached bytes are parsed directly as one Essai, with no JSONObject step,
                    // which matches the live path above that reads the whole response as one
                    // object.
                    Essai essai = mGson.fromJson(new String(entry.data), Essai.class);
                    listener.onSuccess(essai);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * The makes list is one fixed URL with no paging or filter. The same literal is used as the
     * cache key below, so the two strings have to stay identical or the fallback finds no entry.
     */
    public static void getMakes(final ListListener listener){
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        getJSONObject(Request.Method.GET, "https://www.magazine.example/feed/list/app-mobile-makes", headers, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Make> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Make make = mGson.fromJson(array.getString(i), Make.class);
                        items.add(make);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache("https://www.magazine.example/feed/list/app-mobile-makes");
                    List<Make> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    // The cached copy is the live response, so it holds the makes under "list".
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        Make make = mGson.fromJson(array.getString(i), Make.class);
                        items.add(make);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    public static void getGalleries(final ListListener listener, boolean isFilter) {
        getGalleries(listener, isFilter, -1);
    }

    /**
     * Same URL scheme as getEssais: the by-make slideshow feed when filtered, otherwise the
     * general one, with an optional offset. Each element is parsed into a PictureSet.
     */
    public static void getGalleries(final ListListener listener, boolean isFilter, final int offset) {
        String url = isFilter
                ? "https://www.magazine.example/feed/list/app-mobile-diaporamas-by-make/(make)/[ID_MAKE]/(limit)/50"
                : "https://www.magazine.example/feed/list/app-mobile-diaporamas/(limit)/50";
        final String finalUrl = getUrlFiltered(url, isFilter, offset);
        MyLog.d("getGalleries - url (isFilter) : " + finalUrl + " (" + isFilter + ")");
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<PictureSet> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        PictureSet pictureSet = mGson.fromJson(array.getString(i), PictureSet.class);
                        items.add(pictureSet);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(finalUrl);
                    List<PictureSet> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        PictureSet pictureSet = mGson.fromJson(array.getString(i), PictureSet.class);
                        items.add(pictureSet);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * Reads the "picturesets" array of the response and keeps only its first element. An empty or
     * missing array gives onSuccess(null) on the live path and onError on the cached path.
     */
    public static void getOneGallery(final String url, final ItemListener listener){
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        getJSONObject(Request.Method.GET, url, headers, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PictureSet item = null;
                try {
                    JSONArray array = response.getJSONArray("picturesets");
                    item = mGson.fromJson(array.getString(0), PictureSet.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(item);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(url);
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("picturesets");
                    PictureSet item = mGson.fromJson(array.getString(0), PictureSet.class);
                    listener.onSuccess(item);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    public static void getQuizs(final ListListener listener){
        getQuizs(listener, -1);
    }

    /**
     * This list is served from the API host under the key "quizs", not "list". The offset is still
     * appended as a path segment, so offset 20 gives ".../quizs/(offset)/20".
     */
    public static void getQuizs(final ListListener listener, final int offset){
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        final String finalUrl = getUrlFiltered("https://api.magazine.example/quizs", false, offset);
        getJSONObject(Request.Method.GET, finalUrl, headers, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Quiz> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("quizs");
                    for (int i = 0; i < array.length(); i++) {
                        Quiz quiz = mGson.fromJson(array.getString(i), Quiz.class);
                        items.add(quiz);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(finalUrl);
                    List<Quiz> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("quizs");
                    for(int i = 0; i < array.length(); i++) {
                        Quiz quiz = mGson.fromJson(array.getString(i), Quiz.class);
                        items.add(quiz);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, true);
    }

    /**
     * Loads the menu entries from the sections index. On the live path a missing "list" makes
     * optJSONArray return null, and the loop's length() call then throws a NullPointerException,
     * which the JSONException handler does not catch.
     */
    public static void getEventsMenu(final ListListener listener){
        getJSONObject(Request.Method.GET, "https://apps.widgets.example/magazine/sections/v2/index.json", null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<MenuEvent> items = new ArrayList<>();
                try {
                    JSONArray array = response.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        MenuEvent item = mGson.fromJson(array.getString(i), MenuEvent.class);
                        Log.d(RequestManager.class.getSimpleName(), "getEventsMenu - item : " + item.name + "(" + item.id + " / " + item.type + ")");
                        items.add(item);
                    }
                    // After the server's entries, the build flags add fixed feed entries, each
                    // given as a label, a feed URL and a number. The checks are chained with
                    // else-if, so only the first flag that is true adds its set, and nothing is
                    // added when all are false. These entries are added only on the live path; the
                    // cached fallback below returns the server's entries alone.
                    if (Constant.IS_AUTO_PLUS) {
                        items.add(new MenuEvent("Occasion", "https://www.magazine.example/feed/list/app-mobile-occasion/(limit)/50", 666));
                        items.add(new MenuEvent("Green", "https://www.magazine.example/feed/list/app-mobile-environnement/(limit)/50", 777));
                        items.add(new MenuEvent("Pratique", "https://www.magazine.example/feed/list/app-mobile-pratique/(limit)/50", 888));
                    } else if (Constant.IS_AUTO_JOURNAL) {
                        items.add(new MenuEvent("Green", "https://www.magazine.example/feed/list/app-mobile-environnement/(limit)/50", 777));
                        items.add(new MenuEvent("Economie", "https://www.magazine.example/feed/list/app-mobile-economie/(limit)/50", 444));
                        items.add(new MenuEvent("Pratique", "https://www.magazine.example/feed/list/app-mobile-pratique/(limit)/50", 888));
                        items.add(new MenuEvent("Insolite", "https://www.magazine.example/feed/list/app-mobile-insolite/(limit)/50", 555));
                    } else if (Constant.IS_SPORT_AUTO) {
                        items.add(new MenuEvent("Sport", "https://www.magazine.example/feed/list/app-mobile-sport-actu/(limit)/50", 1111));
                        items.add(new MenuEvent("Formule 1", "https://www.magazine.example/feed/list/app-mobile-formule-1/(limit)/50", 2222));
                        items.add(new MenuEvent("Rétro", "https://www.magazine.example/feed/list/app-mobile-retro/(limit)/50", 3333));
                        items.add(new MenuEvent("Sport Auto Experience", "https://www.magazine.example/feed/list/app-mobile-track-days/(limit)/50", 4444));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache("https://apps.widgets.example/magazine/sections/v2/index.json");
                    List<MenuEvent> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for(int i = 0; i < array.length(); i++) {
                        MenuEvent item = mGson.fromJson(array.getString(i), MenuEvent.class);
                        items.add(item);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {
                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, false);
    }

    public static void getEventArticles(final ListListener listener, final String url){
        getEventArticles(listener, url, -1);
    }

    /**
     * Loads an article feed from a URL the caller passes in, with no make filter and an optional
     * offset. The response is read under "list" through optJSONArray on both the live path and the
     * cached path.
     */
    public static void getEventArticles(final ListListener listener, final String url, final int offset){
        final String finalUrl = getUrlFiltered(url, false, offset);
        Log.d(RequestManager.class.getSimpleName(), "getEventArticles - url (" + offset + "): " + finalUrl);
        getJSONObject(Request.Method.GET, finalUrl, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Article> items = new ArrayList<>();
                try {
                    JSONArray array = response.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Article item = mGson.fromJson(array.getString(i), Article.class);
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Cache.Entry entry = getCache(finalUrl);
                    List<Article> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(new String(entry.data));
                    JSONArray array = jsonObject.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Article item = mGson.fromJson(array.getString(i), Article.class);
                        items.add(item);
                    }
                    listener.onSuccess(items);
                } catch (Exception e) {

                    String errorData = getErrorCode(error);
                    listener.onError(errorData);
                }
            }
        }, false);
    }

    /**
     * Comments have no cache fallback: a request error goes straight to onError with
     * getErrorCode's text. The array is read under "comments".
     */
    public static void getComments(String url, final ListListener listener) {
        Log.d(RequestManager.class.getSimpleName(), "getComments - url : " + url);
        getJSONObject(Request.Method.GET, url, null, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                List<Comment> items = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("comments");
                    for (int i = 0; i < array.length(); i++) {
                        Comment item = mGson.fromJson(array.getString(i), Comment.class);
                        items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(items);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorData = getErrorCode(error);
                listener.onError(errorData);
            }
        }, false);
    }

    /**
     * Puts nodeId into the "[ID]" slot of the comment URL and posts a form through a
     * StringRequest. Volley builds the URL-encoded body from getParams, and the outcome is decided
     * from the server's "res" flag in onResponse.
     */
    public static void publishComment(String nodeId, final String name, final String email, final String text, final BasicListener listener) {
        String url = "https://www.magazine.example/commentapi/addcomment/[ID]";
        url = url.replace("[ID]", nodeId);
        Log.d(RequestManager.class.getSimpleName(),"publishComment - url : " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        boolean success = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a true "res" flag is a success: a false one, or a body that is
                            // not JSON, is reported as an error.
                            success = jsonObject.getBoolean("res");
                            Log.d(RequestManager.class.getSimpleName(), "publishComment : " + success + " (" + text + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (success) {
                                listener.onSuccess();
                            } else {
                                // The raw response body is passed to onError, so the caller sees
                                // the server's own text when "res" is false or the body is not
                                // JSON.
                                listener.onError(response);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                // listener may be null here; then the failure is only handed to getErrorCode.
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }) {

            /**
             * Form parameters of the post.
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The comment text is posted with the author's pseudo and e-mail.
                params.put("CommentContent", text);
                params.put("CommentAuthor", name);
                params.put("CommentEmail", email);
                return params;
            }
        };

        // With caching off, no response to this post is stored or reused. The retry policy is
        // applied before the request is queued under its tag.
        request.setShouldCache(false);
        addRequestPolicy(request);
        App.get().addToRequestQueue(request, "req_post_comment");
    }

    /**
     * Copies each chosen picture to a temporary file, builds a multipart body with the picture
     * parts and four text fields, and posts it. Any response body counts as success, and a request
     * error passes the VolleyError's localized message on. pictures must not be null, since its
     * length is read.
     */
    public static void publishReporter(final Context context, final String type,
                                       final String message, final String name, final String email,
                                       final Uri[] pictures, final BasicListener listener) {
        String url = "https://mobile.magazine.example/reporter/android";
        MultipartEntityBuilder entity = MultipartEntityBuilder.create();

        // picturePosition counts only the pictures that are not null, so the part names stay
        // consecutive. For example, pictures {null, a, b} give parts picture1 and picture2, copied
        // to reporter_tmp_1 and reporter_tmp_2 with ".jpg". The copies are made in this method,
        // before the request is queued.
        int picturePosition = 1;
        for(int i=0; i<pictures.length; i++) {
            if(pictures[i] != null) {
                File tempFile = FileUtils.copyToFile(context, pictures[i], "reporter_tmp_" + picturePosition, ".jpg");
                entity.addPart("picture" + picturePosition, new FileBody(tempFile));
                picturePosition++;
            }
        }
        entity.addTextBody("category", type);
        entity.addTextBody("msg", message);
        entity.addTextBody("nickname", name);
        entity.addTextBody("mail", email);

        MultipartRequest request = new MultipartRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }, entity.build());

        request.setShouldCache(false);
        addRequestPolicy(request);
        App.get().addToRequestQueue(request, "req_publish_reporter");
    }
    
    /**
     * The plate is appended to the URL as given, without the Uri.encode used in getSearchResult.
     * The whole response object is handed to the listener without parsing, and an empty header map
     * is passed.
     */
    public static void getCote(final String licensePlate, final JsonListener listener) {
        String url = "https://www.magazine.example/cote-occasion/api-gateway/(licenseplate)/" + licensePlate;
        getJSONObject(Request.Method.GET, url, new LinkedHashMap<String, String>(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onSuccess(response);
                } else {
                    listener.onSuccess(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }, false);
    }

    public static void getSearchResult(final String type, String searchQuery, final ListListener listener) {
        String url = type.equalsIgnoreCase("pictures")
                ? "https://api.magazine.example/[TYPE]?max_result=50&include-all-image&search=[SEARCH]"
                : "https://www.magazine.example/feed/list/app-mobile-recherche/(limit)/50/(s)/[SEARCH]";
        // The type goes in as it is and the query URL-encoded; only the pictures URL has a [TYPE]
        // slot. For example, type "pictures" with query "clio 5" gives
        // ".../pictures?max_result=50&include-all-image&search=clio%205".
        url = url.replace("[TYPE]", type).replace("[SEARCH]", Uri.encode(searchQuery));
        MyLog.d("getSearchResult : " + type + " / " + searchQuery);
        MyLog.d("getSearchResult : " + url);
        getJSONObject(Request.Method.GET, url, getHeaderSearch(type), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The same type string chooses the parser, compared case-insensitively. "news",
                // "videoreviews", "video" and "pictures" each have their own model, and any other
                // type gives an empty list. type must not be null, since equalsIgnoreCase is
                // called on it before any request is made.
                if (type.equalsIgnoreCase("news")) {
                    listener.onSuccess(getSearchNewsResult(response));
                } else if (type.equalsIgnoreCase("videoreviews")) {
                    listener.onSuccess(getSearchVideoReviewsResult(response));
                } else if (type.equalsIgnoreCase("video")) {
                    listener.onSuccess(getSearchVideoResult(response));
                } else if (type.equalsIgnoreCase("pictures")) {
                    listener.onSuccess(getSearchPicturesResult(response));
                } else {
                    listener.onSuccess(new ArrayList());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.d("getSearchResult onErrorResponse: " + error.getMessage());
                String errorData = getErrorCode(error);
                listener.onError(errorData);
            }
        }, false);
    }

    /**
     * Each of the four search helpers reads "list", parses every element into its model with mGson
     * and returns what it has gathered if a JSONException stops it. A missing "list" gives an
     * empty list, while a Gson exception leaves the helper and reaches onResponse.
     */
    private static ArrayList<Article> getSearchNewsResult(JSONObject response) {
        ArrayList<Article> items = new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                Article item = mGson.fromJson(array.getString(i), Article.class);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private static ArrayList<Essai> getSearchVideoReviewsResult(JSONObject response) {
        ArrayList<Essai> items = new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                Essai item = mGson.fromJson(array.getString(i), Essai.class);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private static ArrayList<Journal> getSearchVideoResult(JSONObject response) {
        ArrayList<Journal> items = new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                Journal item = mGson.fromJson(array.getString(i), Journal.class);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Used for the "pictures" type, whose URL is on the API host. Its results are also read under
     * "list".
     */
    private static ArrayList<PictureSet> getSearchPicturesResult(JSONObject response) {
        ArrayList<PictureSet> items = new ArrayList<>();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                PictureSet item = mGson.fromJson(array.getString(i), PictureSet.class);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Puts the type, as given, into the [TYPE] slot of the vendor media type, so "news" gives
     * "...news-api-v1.1+json" as the Accept value.
     */
    private static Map<String, String> getHeaderSearch(String type) {
        Map<String,String> headers = new HashMap<>();
        headers.put("Accept", "vnd.autoplus.[TYPE]-api-v1.1+json".replace("[TYPE]", type));
        return headers;
    }

    /**
     * Parses the whole response with a new default Gson, so none of mGson's adapters apply. The
     * second argument to onResponse is true only when parsing produced an object. Any request
     * error gives (null, false), and the VolleyError is not passed on.
     */
    public static void getGoogleAdData(final RequestHelper.RequestListenerObject<GoogleAdData> listener) {
        getJSONObject(Request.Method.GET, "https://apps.widgets.example/magazine/gam.json", null, null, response -> {
            GoogleAdData data = new Gson().fromJson(response.toString(), GoogleAdData.class);
            listener.onResponse(data, (data != null));
        }, error -> {
            listener.onResponse(null, false);
        }, false);
    }

    /**
     * Posts the login form to Constant.URL_LOGIN. On a response it saves the access token, refresh
     * token and expires_in through UserManager. It then calls onSuccess(null) in the finally
     * block, so the listener is told of success even when a field is missing and getString threw
     * before anything was saved.
     */
    public static void tryLogin(final Context context, final String username, final String password, final JsonListener listener) {
        String url = Constant.URL_LOGIN;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        MyLog.i("tryLogin response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            UserManager.getInstance(context)
                                    .saveUser(context, jsonObject.getString("access_token"),
                                              jsonObject.getString("refresh_token"),
                                              jsonObject.getLong("expires_in"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            listener.onSuccess(null);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // getErrorCode's text is parsed as a JSON object. An "error" of "invalid_grant"
                // selects the invalid-grant string resource, and any other JSON gives the generic
                // login error. Text that is not JSON goes to the catch, which passes the localized
                // message, or throws a RuntimeException when there is no listener.
                String errorData = getErrorCode(error);
                try {
                    JSONObject errorObject = new JSONObject(errorData);
                    if (listener != null) {
                        String errorLogin = context.getString(R.string.login_error);
                        if (errorObject.has("error") && errorObject.getString("error").equals("invalid_grant")) {
                            errorLogin = context.getString(R.string.login_error_invalid_grant);
                        }
                        listener.onError(errorLogin);
                    }
                } catch (JSONException e1) {
                    if (listener != null) {
                        listener.onError(error.getLocalizedMessage());
                    } else {
                        throw new RuntimeException(e1);
                    }
                }
            }
        }) {

            /**
             * Form parameters of the password grant.
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "password");
                params.put("scope", "*");
                params.put("client_id", Constant.CLIENT_ID);
                params.put("client_secret", Constant.CLIENT_SECRET);
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };

        request.setShouldCache(false);
        addRequestPolicy(request);
        App.get().addToRequestQueue(request, "req_login");
    }

    /**
     * Posts a client-credentials form to the same login URL and passes the "access_token" string
     * to the listener. If the body is not JSON or lacks that key, the exception is only printed
     * and the listener gets no call.
     */
    public static void fetchAnonymousToken(final StringListener listener) {
        String url = Constant.URL_LOGIN;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            listener.onSuccess(jsonObject.getString("access_token"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }) {

            /**
             * Form parameters of the client credentials grant.
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "client_credentials");
                params.put("scope", "*");
                params.put("client_id", Constant.CLIENT_ID);
                params.put("client_secret", Constant.CLIENT_SECRET);
                return params;
            }
        };

        request.setShouldCache(false);
        addRequestPolicy(request);
        App.get().addToRequestQueue(request, "req_login");
    }

    /**
     * Sends the sign-up fields as a JSON body, with the anonymous token used as the whole
     * Authorization header value, unchanged. In the Pair passed to onSuccess, the first value is
     * true when the response has a "success" key, and the message then comes from that key;
     * otherwise it comes from "message". For example, {"message":"x"} gives (false, "x"). Only
     * request failures reach onError.
     */
    public static void trySignUp(final Context context, final String lastname, final String firstname,
                                 final String email, final String password, final String anonymousToken,
                                 final PairListener listener) {
        final String url = Constant.URL_SIGNUP;
        Map<String,String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        headers.put("Authorization", anonymousToken);
        // On Android, JSONObject.put with a null value removes the key, so a null name or e-mail
        // is left out of the body rather than sent as null.
        JSONObject params = new JSONObject();
        try {
            params.put("first_name", firstname);
            params.put("last_name", lastname);
            params.put("referer", "REFERER_ID");
            params.put("email", email);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getJSONObject(Request.Method.POST, url, headers, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isError = false;
                String message = "";
                try {
                    isError = response.has("success");
                    message = isError ? response.getString("success") : response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(new Pair<>(isError, message));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }, true);
    }

    /**
     * Follows trySignUp's pattern: a JSON body with the e-mail, the fixed referer and template id
     * "35" sent as a string. The response gives the same Pair, where true means a "success" key
     * was present.
     */
    public static void tryForgotPassword(final String email, final String anonymousToken,
                                         final PairListener listener) {
        final String url = Constant.URL_FORGOT_PASSWORD;
        Map<String,String> headers = new LinkedHashMap<>();
        headers.put("Accept", "vnd.autoplus.api-v1.1+json");
        headers.put("Authorization", anonymousToken);
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("referer", "REFERER_ID");
            params.put("id_template", "35");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getJSONObject(Request.Method.POST, url, headers, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean isError = false;
                String message = "";
                try {
                    isError = response.has("success");
                    message = isError ? response.getString("success") : response.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listener.onSuccess(new Pair<>(isError, message));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getErrorCode(error);
                if (listener != null) {
                    listener.onError(error.getLocalizedMessage());
                }
            }
        }, true);
    }

    /**
     * Gson uses this for int, Integer, double and Double values. An empty string becomes zero, a
     * quoted number is accepted like a bare one, and JSON null becomes null.
     */
    public static class EmptyStringToNumberTypeAdapter extends TypeAdapter<Number> {

        /**
         * True for double and Double fields, false for int and Integer ones. Gson sets the field by
         * reflection, which takes only a number of the field's own type (or one that widens to a
         * primitive field), so the value read is given in that type.
         */
        private final boolean mDecimal;

        public EmptyStringToNumberTypeAdapter(boolean decimal) {
            mDecimal = decimal;
        }

        /**
         * A null value is written as JSON null; any other number is written as it is.
         */
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            if (value == null)
                out.nullValue();
            else
                out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // A null token skips this branch and is consumed below. Every other token is read with
            // nextString, which also accepts a bare JSON number, so both 12 and "12" come out as
            // 12 in the field's type.
            if (in.peek() != JsonToken.NULL) {
                try {
                    String result = in.nextString();
                    if ("".equals(result)) {
                        // The casts make each arm box to its own type. Without them the
                        // conditional would promote both arms to double, and an int field would
                        // receive a Double, which the reflective set rejects. So "" gives 0.0 when
                        // mDecimal is true and 0 when it is false.
                        return mDecimal ? (Number) 0.0 : (Number) 0;
                    }
                    // NumberUtils picks the type from the text ("7" an Integer, "2.5" a Float,
                    // "9999999999" a Long); the value is then turned into the field's type, so
                    // "2.5" gives 2 in an int field and 12 gives 12.0 in a Double one.
                    Number number = NumberUtils.createNumber(result);
                    return mDecimal ? (Number) number.doubleValue() : (Number) number.intValue();
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as "abc", makes createNumber throw. The
                    // exception is rethrown as a JsonSyntaxException, which getEssais catches
                    // through JsonParseException.
                    throw new JsonSyntaxException(e);
                }
            }
            // Reached only for a JSON null token, which must be consumed so that the reader moves
            // on to the next value.
            in.nextNull();
            return null;
        }
    }

    /**
     * Reads an Essai.Technic from an object as usual. A string or a null in its place gives an
     * empty Technic, and any other token fails the parse.
     */
    public static class EmptyStringToEssaiTechnicTypeAdapter extends TypeAdapter<Essai.Technic> {

        /**
         * Gson's own adapter for Technic, which reads and writes the object field by field.
         */
        private final TypeAdapter<Essai.Technic> realTechnicTypeAdapter = new Gson().getAdapter(Essai.Technic.class);

        @Override
        public void write(JsonWriter out, Essai.Technic value) throws IOException {
            realTechnicTypeAdapter.write(out, value);
        }

        @Override
        public Essai.Technic read(JsonReader in) throws IOException {
            Essai.Technic technic;
            switch (in.peek()) {
                case BEGIN_OBJECT:
                    // Delegates to the inner adapter, which reads the object.
                    return realTechnicTypeAdapter.read(in);
                // A string is skipped whatever it contains, and JSON null is handled the same way.
                // Both give a Technic made by its no-argument constructor, so the field holds an
                // object rather than null.
                case STRING:
                    technic = new Essai.Technic();
                    in.skipValue();
                    break;
                case NULL:
                    in.skipValue();
                    technic = new Essai.Technic();
                    break;
                // android.util.MalformedJsonException is an IOException. Gson's fromJson wraps it
                // in a JsonSyntaxException, so it reaches callers the same way as other parse
                // errors.
                case NUMBER:
                case BOOLEAN:
                case NAME:
                case END_OBJECT:
                case END_ARRAY:
                case BEGIN_ARRAY:
                case END_DOCUMENT:
                    throw new MalformedJsonException("Cannot parse " + in);
                // Every JsonToken constant is listed above, so this branch runs only for a token
                // constant that is not among them.
                default:
                    throw new AssertionError();
            }
            return technic;
        }
    }
}
