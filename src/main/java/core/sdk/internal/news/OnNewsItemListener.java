/*
 * Links a news list to its page: item clicks go up as rows, and scrolling calls start.
 */
package core.sdk.internal.news;

import app.model.NewsInfo;

public interface OnNewsItemListener {

    void onItemClick(NewsInfo newsModel);

    // The news list was scrolled: the reading countdown may start.
    void start();
}
