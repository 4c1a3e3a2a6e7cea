package com.ralrino.android.bean;

/**
 * An element of SearchInfoBean.arcticleList. Callers only count the elements, so it holds no
 * field.
 */
public class SearchArcticleItemBean {

}
