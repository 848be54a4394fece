package com.lanbeto.ycyl.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * All four overrides do nothing.
 */
class PictureLoadListener implements com.b.a.b.f.a {
     final PictureAdapter pictureAdapter;
     PictureLoadListener(PictureAdapter pictureAdapter){
         this.pictureAdapter=pictureAdapter;
     }
	@Override
	public void a(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, com.b.a.b.a.b arg2) {

	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void b(String arg0, View arg1) {

	}


}
