/*
 * Serializable class with no fields or methods.
 */
package com.ralrino.android.bean;

import java.io.Serializable;

public class ProjectArticleBean implements Serializable{
    
}
