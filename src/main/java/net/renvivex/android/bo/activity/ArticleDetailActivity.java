/*
 * Shows one article's detail screen: it sets the layout, calls DeviceUtils.forceRTLIfSupported,
 * and on a first launch copies the "card" and "extra_section" intent extras into the arguments of
 * a new ArticleDetailFragment placed in the detail_fragment container.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.ArticleDetailFragment;

public class ArticleDetailActivity extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(net.renvivex.android.bo.activity.R.layout.activity_article_detail);
		DeviceUtils.forceRTLIfSupported(this);
		// Skipped on recreation, because the fragment manager restores the fragment it already
		// holds.
		if (savedInstanceState == null) {
			Serializable grouping = getIntent().getSerializableExtra("card");
			// The cast throws if this extra has another type, while a missing extra stays null.
			Section section = (Section) getIntent().getSerializableExtra("extra_section");
			Bundle args = new Bundle();
			args.putSerializable("card", grouping);
			args.putSerializable("extra_section", section);
			ArticleDetailFragment fragment = new ArticleDetailFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.detail_fragment, fragment).commit();
		}
	}
}
