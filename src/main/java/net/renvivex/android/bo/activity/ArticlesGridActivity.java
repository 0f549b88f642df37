/*
 * Opens the articles grid: it sets the layout and a grid_bg window background, then hands the
 * "program_url" intent extra to a new ArticlesGridFragment in articles_grid_container, tagged
 * "ArticlesGridFragment".
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.renvivex.android.bo.activity.fragment.ArticlesGridFragment;

public class ArticlesGridActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(net.renvivex.android.bo.activity.R.layout.activity_articles_grid);
		getWindow().setBackgroundDrawableResource(net.renvivex.android.bo.activity.R.drawable.grid_bg);
		// A missing extra gives null, which is stored under the same key.
		String url = getIntent().getStringExtra("program_url");
		Bundle args = new Bundle();
		args.putString("program_url", url);
		ArticlesGridFragment fragment = new ArticlesGridFragment();
		fragment.setArguments(args);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction =
				fragmentManager.beginTransaction();
		// This runs on every create, so a recreated activity swaps a fresh fragment in for the
		// restored one.
		fragmentTransaction.replace(R.id.articles_grid_container, fragment,
				"ArticlesGridFragment");
		fragmentTransaction.commit();
	}

}
