/*
 * Ties DefaultResultBean's payload to any single type T.
 */
package com.ralrino.android.bean;

import java.io.Serializable;

/**
 * Http请求结果
 */
public class ResultBean<T> extends DefaultResultBean<T> implements Serializable {

	private static final long serialVersionUID = 5948473939267570654L;
	
}
