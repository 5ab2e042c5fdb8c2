/*
 * Builds lists of ShareOrMoreEntity items for the share and "more" menus and gives each item a
 * drawable id from a local array, picked by the item's id. The items come from bundled asset JSON
 * read through getAssetsFileString and Gson, or, for the callback form of getMoreEntityList, from
 * a network call. getShareEntityList and getMoreEntityList(int) both store their result in the
 * shared static shareEntityList, so each call replaces what the other last stored. The callback
 * form keeps its network result in moreEntityList and serves later calls from it without another
 * request.
 */
package com.ku6.kankan.utils;

import android.content.res.AssetManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShareOrMoreChannelEntity;
import com.ku6.kankan.entity.ShareOrMoreEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CustomDataUtils {
    private static String TAG = "CustomDataUtils";

    /**
     * Share icons, picked by item id minus one: an id of 1 takes the first entry, and ids outside
     * 1 to 6 throw ArrayIndexOutOfBoundsException.
     */
    private static int[] resIds = {
            R.mipmap.icon_share_wechat_friend,
            R.mipmap.icon_share_wechat,
            R.mipmap.icon_share_qq,
            R.mipmap.icon_share_qqzone,
            R.mipmap.icon_share_sina,
            R.mipmap.icon_share_copy,
    };

    private static String FILE_NAME_SHARE = "sharechannel.json";

    private static String FILE_NAME_MORE = "more.json";




    /**
     * Icons for the "more" items, picked with the same id-minus-one lookup; the third and sixth
     * entries are the same drawable.
     */
    private static int[] resIds_more = {
            R.mipmap.more_icon_buganxingqu,
            R.mipmap.more_icon_download,
            R.mipmap.more_icon_collect,
            R.mipmap.more_icon_report,
            R.mipmap.more_icon_praise,
            R.mipmap.more_icon_collect,
    };

    /**
     * Starts as an empty list and is replaced wholesale by each parsed list, so callers receive
     * the parsed list itself.
     */
    private static List<ShareOrMoreEntity> shareEntityList = new ArrayList<>(6);
    /**
     * Empty until a network fetch succeeds; it then holds the fetched list for later calls.
     */
    private static List<ShareOrMoreEntity> moreEntityList = new ArrayList<>(10);

    /**
     * Delivers the "more" list through the callback. When the cache holds items, the callback runs
     * at once on the caller's thread; otherwise it runs after an asynchronous request, and gets
     * null on failure.
     */
    public static void getMoreEntityList(final CallBack<List<ShareOrMoreEntity>> callBack) {
        if (moreEntityList != null && moreEntityList.size() > 0) {
            for (int i= 0; i < moreEntityList.size(); i++) {
                ShareOrMoreEntity eneity = moreEntityList.get(i);
                // Icons are assigned again on every cached call, using the same id lookup.
                eneity.setResId(resIds_more[eneity.getId()-1]);
                Ku6Log.e(TAG, eneity.toString());
            }
            callBack.callBack(moreEntityList);
        } else {
            NetWorkEngine.kanKanDomain().getMoreChannel().
                    enqueue(new Ku6NetWorkCallBack<ResponseDateT<ShareOrMoreChannelEntity>>() {
                        @Override
                        public void onSucess(Call<ResponseDateT<ShareOrMoreChannelEntity>> call, ResponseDateT<ShareOrMoreChannelEntity> t) {
                            // The fetched list becomes the cache, so the next call skips the
                            // network if this list is not empty.
                            moreEntityList = t.getData().getData();
                            for (int i= 0; i < moreEntityList.size(); i++) {
                                ShareOrMoreEntity eneity = moreEntityList.get(i);
                                eneity.setResId(resIds_more[eneity.getId()-1]);
                                Ku6Log.e(TAG, eneity.toString());
                            }
                            callBack.callBack(moreEntityList);
                        }

                        @Override
                        public void onFail(Call<ResponseDateT<ShareOrMoreChannelEntity>> call, Object msg) {
                            // The failure message is cast to String, so a message of another type
                            // throws ClassCastException here before the callback runs.
                            Ku6Log.e(TAG, (String) msg);
                            callBack.callBack(null);
                        }
                    });
        }
    }
    /**
     * Parses more.json from assets and attaches icons. The id argument is only appended to the
     * name of the item whose id is 5; for example, the name "A" with id 3 becomes "A 3".
     */
    public static List<ShareOrMoreEntity> getMoreEntityList(int id) {
        String json = getAssetsFileString(FILE_NAME_MORE);
        ResponseDateT<ShareOrMoreChannelEntity> entity = new Gson().
                fromJson(json, new TypeToken<ResponseDateT<ShareOrMoreChannelEntity>>() {}.getType());
        // When parsing yields null, the list stored by the previous call is returned unchanged.
        if (entity != null) {
            shareEntityList = entity.getData().getData();
            for (int i= 0; i < shareEntityList.size(); i++) {
                ShareOrMoreEntity eneity = shareEntityList.get(i);
                Ku6Log.e(TAG, eneity.toString());
                eneity.setResId(resIds_more[eneity.getId()-1]);
                if (eneity.getId() == 5) {
                    eneity.setName(eneity.getName()+" "+id);
                }
                Ku6Log.e(TAG, eneity.toString());
            }
        }
        return shareEntityList;
    }

    public static List<ShareOrMoreEntity> getShareEntityList() {
        String json = getAssetsFileString(FILE_NAME_SHARE);
        ResponseDateT<ShareOrMoreChannelEntity> entity = new Gson().
                fromJson(json, new TypeToken<ResponseDateT<ShareOrMoreChannelEntity>>() {}.getType());
        if (entity != null) {
            shareEntityList = entity.getData().getData();
            for (int i= 0; i < shareEntityList.size(); i++) {
                ShareOrMoreEntity eneity = shareEntityList.get(i);
                Ku6Log.e(TAG, eneity.toString());
                // Uses the share icon table, not resIds_more.
                eneity.setResId(resIds[eneity.getId()-1]);
                Ku6Log.e(TAG, eneity.toString());
            }
        }
        return shareEntityList;
    }

    /**
     * Joins all lines with no separator, because readLine drops line terminators. On an
     * IOException it returns whatever was read before the failure.
     */
    public static String getAssetsFileString(String fileName) {
        String result = "";
        AssetManager am = BaseApplication.getApplication().getResources().getAssets();
        // try-with-resources closes the reader and the asset stream on both normal exit and
        // exception.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(fileName)))) {

            String line;
            while((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (IOException ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        return result;
    }

    public interface CallBack<T> {
        void callBack(T t);
    }
}
