package com.calvevik.artyhome.mvp.myproifile;

import android.os.Bundle;

import c.b.k.i_2;
import c.m.a.r_2;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.myproifile.designer.posts.MyPostsFragment;

/**
 * Контейнер для фрагмента моих постов
 */
public class MyPostsActivity extends i_2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myposts);
		r_2 ft = getSupportFragmentManager().a();
		// Puts a new MyPostsFragment into flFragmentContainer each time onCreate runs, without a
		// tag.
		ft.a(R.id.flFragmentContainer, MyPostsFragment.newInstance(), null);
		ft.a();
	}
}
