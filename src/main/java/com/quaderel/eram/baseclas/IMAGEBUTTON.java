/*
 * Ties an Android ImageButton to a string id and a favorite flag.
 */
package com.quaderel.eram.baseclas;

import android.widget.ImageButton;

public class IMAGEBUTTON {
     public ImageButton imageButton;
     public String id = "";
     public boolean isFavorite = false;
}
