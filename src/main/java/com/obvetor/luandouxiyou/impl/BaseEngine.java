/*
 * Base class for engine types: it keeps the Context passed in at construction, and its
 * one-argument toast helper passes Toast.LENGTH_SHORT to the overload.
 */
package com.obvetor.luandouxiyou.impl;

import android.content.Context;
import android.widget.Toast;

public class BaseEngine {
    Context context;


    public BaseEngine (Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The body is empty here, so nothing is displayed unless a subclass overrides this protected
     * method.
     */
    protected void showToast(String msg, int duration) {
    }
}
