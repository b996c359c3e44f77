package com.calvevik.artyhome.mvp.myproifile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.myproifile.designer.posts.MyPostsFragment;

/**
 * Контейнер для фрагмента моих постов
 */
public class MyPostsActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myposts);
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Puts a new MyPostsFragment into flFragmentContainer on first creation only, without a
			// tag.
			ft.add(R.id.flFragmentContainer, MyPostsFragment.newInstance(), null);
			ft.commit();
		}
	}
}
