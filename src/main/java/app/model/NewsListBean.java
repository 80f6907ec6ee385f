/*
 * Fixes the BaseBean payload to a list of news rows, for the news-list response.
 */
package app.model;

import java.util.List;

public class NewsListBean extends BaseBean<List<NewsInfo>> {
}
