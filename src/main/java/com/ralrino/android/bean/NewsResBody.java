/*
 * Describes one paged batch of ArticleBean items. It carries the total count, page size, offset,
 * next and fresh counts, and the current page number.
 */
package com.ralrino.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsResBody implements Serializable{
    private static final long serialVersionUID = -3642303896748218136L;
    private int total;
    private int pageSize;
    private int nextCount;
    private int offset;
    private int freshCount;
    private ArrayList<ArticleBean> data;
    /**
     * Has only a getter; no setter is declared.
     */
    private int current_page;
    
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getNextCount() {
        return nextCount;
    }
    public void setNextCount(int nextCount) {
        this.nextCount = nextCount;
    }
    public int getOffset() {
        return offset;
    }
    public void setOffset(int offset) {
        this.offset = offset;
    }
    public int getFreshCount() {
        return freshCount;
    }
    public void setFreshCount(int freshCount) {
        this.freshCount = freshCount;
    }
   
    public ArrayList<ArticleBean> getData() {
        return data;
    }
    public void setData(ArrayList<ArticleBean> data) {
        this.data = data;
    }
    
    // The page count is computed but the method always answers 1
    public int getLastPage(){
     // A pageSize of 0 makes the division throw ArithmeticException, which the empty catch absorbs
     // before the return.
     try {
         int curent = total/pageSize;
         // Rounds up for a partial last page. For example, total 25 and pageSize 10 give curent 2
         // and remainder 5, so last is 3. Total 20 leaves last at 2.
         int last = total%pageSize>0 ? curent+1 : curent;
     } catch (Exception e) {
     }
     return 1;
    }
    public int getCurrent_page() {
        return current_page;
    }
    
}
