/*
 * Single-method callback interface that takes the Editable of an edit field.
 */
package com.android.wc.view.event;

import android.text.Editable;

public interface EditTextAfterListion  {

    public void  editTExtAfterListion(Editable editable);
}
