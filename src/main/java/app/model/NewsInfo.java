/*
 * One row of the news list. It is either an article or an ad slot that carries only adView. An
 * article has a title, author, date, up to three thumbnail URLs, a link and optional inline HTML.
 * The parser fills articles from snake_case JSON keys. NewsFragment builds ad slots itself with an
 * empty container view. The page test binds such a slot into the adLayout of its row.
 */
package app.model;

import android.view.View;

public class NewsInfo {

    public String authorName;
    public String date;
    public String thumbnailPicS;
    /**
     * The parser test expects an empty string here, not null, when the JSON leaves out
     * thumbnail_pic_s02.
     */
    public String thumbnailPicS02;
    public String thumbnailPicS03;
    public String title;
    public String url;
    public String htmlData;
    // A feed ad slot, not data: Gson leaves it out.
    public transient View adView;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getThumbnailPicS() {
        return thumbnailPicS;
    }

    public void setThumbnailPicS(String thumbnailPicS) {
        this.thumbnailPicS = thumbnailPicS;
    }

    public String getThumbnailPicS02() {
        return thumbnailPicS02;
    }

    public void setThumbnailPicS02(String thumbnailPicS02) {
        this.thumbnailPicS02 = thumbnailPicS02;
    }

    public String getThumbnailPicS03() {
        return thumbnailPicS03;
    }

    public void setThumbnailPicS03(String thumbnailPicS03) {
        this.thumbnailPicS03 = thumbnailPicS03;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
