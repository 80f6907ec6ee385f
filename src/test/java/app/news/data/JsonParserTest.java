/*
 * Checks JsonParser against hand-written bodies: a news list, a fortune, a Gson round and a
 * malformed body. The news and fortune bodies use unquoted keys and single quotes, which the
 * lenient org.json tokenizer accepts. The news keys are snake_case while NewsInfo uses camelCase,
 * so the parser must map each key.
 */
package app.news.data;

import static org.junit.Assert.assertEquals;

import app.model.BaseBean;
import app.model.FortuneInfo;
import app.model.NewsInfo;
import app.model.NewsListBean;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void parsesNewsFortuneAndGson() throws JSONException {
        NewsListBean list = JsonParser.parseNewsList("{code:1,message:'ok',newBatch:2,data:["
                + "{title:'A',author_name:'Ann',date:'d1',thumbnail_pic_s:'p1',thumbnail_pic_s02:'p2',thumbnail_pic_s03:'p3',url:'u1'},"
                + "{title:'B',thumbnail_pic_s:'q1',html_data:'<p>b</p>'}]}");
        assertEquals(2, list.getNewBatch());
        NewsInfo first = list.getData().get(0);
        NewsInfo second = list.getData().get(1);
        assertEquals("A Ann d1 p1 p2 p3 u1", first.getTitle() + " " + first.getAuthorName() + " " + first.getDate() + " "
                + first.getThumbnailPicS() + " " + first.getThumbnailPicS02() + " " + first.getThumbnailPicS03() + " " + first.getUrl());
        // The second item has no thumbnail_pic_s02. The empty brackets show that the value must
        // read as an empty string, because null would print as null.
        assertEquals("B q1 [] <p>b</p>", second.getTitle() + " " + second.getThumbnailPicS() + " [" + second.getThumbnailPicS02() + "] " + second.getHtmlData());

        FortuneInfo fortune = JsonParser.parseUserInfo("{code:1,data:{all:'a',money:'m',love:'l',work:'w',color:'red',summary:'s',number:7}}").getData();
        assertEquals("a m l w red s 7", fortune.getAll() + " " + fortune.getMoney() + " " + fortune.getLove() + " "
                + fortune.getWork() + " " + fortune.getColor() + " " + fortune.getSummary() + " " + fortune.getNumber());

        // fromJson2 takes a reflective Type, and its result must be cast, so the cast is
        // unchecked. This body uses strict quoted JSON.
        @SuppressWarnings("unchecked")
        BaseBean<FortuneInfo> bean = (BaseBean<FortuneInfo>) JsonParser.fromJson2("{\"code\":3,\"data\":{\"love\":\"fine\"}}",
                new TypeToken<BaseBean<FortuneInfo>>() { }.getType());
        assertEquals("3 fine", bean.getCode() + " " + bean.getData().getLove());
    }

    @Test(expected = JSONException.class)
    public void malformedBodyThrows() throws JSONException {
        // An HTML error page must raise JSONException, which NewsFragment catches and logs.
        JsonParser.parseNewsList("<html>502</html>");
    }
}
