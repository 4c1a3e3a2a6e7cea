/*
 * Specializes DefaultResultBean so that its payload type is an ArrayList of T.
 */
package com.ralrino.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultArray<T> extends DefaultResultBean<ArrayList<T>> implements Serializable {

	private static final long serialVersionUID = -5240092409405357640L;
	
}
