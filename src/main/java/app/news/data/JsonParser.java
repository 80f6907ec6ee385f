/*
 * Turns JSON strings into model objects, either by a generic Gson route or by two hand-written
 * org.json parsers for NewsListBean and BaseBean<FortuneInfo>. Both parsers copy the shared header
 * (code, message, newBatch), then fill data. Missing keys become 0 or "" through optInt and
 * optString, and malformed JSON throws JSONException to the caller.
 */
package app.news.data;

import app.model.BaseBean;
import app.model.FortuneInfo;
import app.model.NewsInfo;
import app.model.NewsListBean;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Builds a new Gson for each call and returns an untyped result that the caller must cast to
     * the type described by t.
     */
    public static Object fromJson2(String str, Type t) {
        return new Gson().fromJson(str, t);
    }

    public static NewsListBean parseNewsList(String jsonStr) throws JSONException {
        NewsListBean newsListBean = new NewsListBean();
        List<NewsInfo> newsInfos;
        // Throws JSONException if jsonStr is not a JSON object.
        JSONObject jsonObject = new JSONObject(jsonStr);
        newsListBean.setCode(jsonObject.optInt("code"));
        newsListBean.setMessage(jsonObject.optString("message"));
        newsListBean.setNewBatch(jsonObject.optInt("newBatch"));
        // When data is absent or not an array, the bean's data is left unset; otherwise every
        // element must be an object, or getJSONObject throws.
        JSONArray dataList = jsonObject.optJSONArray("data");
        if (dataList != null){
            newsInfos = new ArrayList<NewsInfo>();
            for (int i = 0; i < dataList.length(); i++){
                NewsInfo newsInfo = new NewsInfo();
                // Each missing field becomes "" through optString; NewsListAdapter treats "" as no
                // picture for the second and third thumbnails.
                newsInfo.setAuthorName(dataList.getJSONObject(i).optString("author_name"));
                newsInfo.setDate(dataList.getJSONObject(i).optString("date"));
                newsInfo.setThumbnailPicS(dataList.getJSONObject(i).optString("thumbnail_pic_s"));
                newsInfo.setThumbnailPicS02(dataList.getJSONObject(i).optString("thumbnail_pic_s02"));
                newsInfo.setThumbnailPicS03(dataList.getJSONObject(i).optString("thumbnail_pic_s03"));
                newsInfo.setTitle(dataList.getJSONObject(i).optString("title"));
                newsInfo.setUrl(dataList.getJSONObject(i).optString("url"));
                newsInfo.setHtmlData(dataList.getJSONObject(i).optString("html_data"));
                newsInfos.add(newsInfo);
            }
            newsListBean.setData(newsInfos);
        }
        return newsListBean;
    }

    public static BaseBean<FortuneInfo> parseUserInfo(String jsonStr) throws JSONException{
        BaseBean<FortuneInfo> userInfoBean = new BaseBean<FortuneInfo>();
        JSONObject jsonObject = new JSONObject(jsonStr);
        userInfoBean.setCode(jsonObject.optInt("code"));
        userInfoBean.setMessage(jsonObject.optString("message"));
        userInfoBean.setNewBatch(jsonObject.optInt("newBatch"));
        // A missing or non-object data leaves the bean's data unset, and a missing number becomes
        // 0.
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null){
            FortuneInfo dataItem = new FortuneInfo();
            dataItem.setAll(dataObject.optString("all"));
            dataItem.setMoney(dataObject.optString("money"));
            dataItem.setLove(dataObject.optString("love"));
            dataItem.setWork(dataObject.optString("work"));
            dataItem.setColor(dataObject.optString("color"));
            dataItem.setSummary(dataObject.optString("summary"));
            dataItem.setNumber(dataObject.optInt("number"));
            userInfoBean.setData(dataItem);
        }
        return userInfoBean;
    }

}
