/*
 * Wraps a result holding a list of PublishArticleListItemBean rows.
 */
package com.ralrino.android.bean;

import java.util.ArrayList;

public class PublishArticleListResponse {
    PublishArticleListResult articletypelist;

    public PublishArticleListResult getArticletypelist() {
        return articletypelist;
    }

    public void setArticletypelist(PublishArticleListResult articletypelist) {
        this.articletypelist = articletypelist;
    }

    /**
     * A non-static inner class, so creating it outside an instance needs an enclosing
     * PublishArticleListResponse.
     */
    public class PublishArticleListResult {
        ArrayList<PublishArticleListItemBean> rows;

        public ArrayList<PublishArticleListItemBean> getRows() {
            return rows;
        }

        public void setRows(ArrayList<PublishArticleListItemBean> rows) {
            this.rows = rows;
        }

    }
}
