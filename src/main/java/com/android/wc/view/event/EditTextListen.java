package com.android.wc.view.event;

/**
 * A single-method callback that passes a text value as a String.
 */
public interface EditTextListen {


    /**
     * password editTextListen
     * @param  pass
     */
     public   void   editTextListen(String pass);
}
