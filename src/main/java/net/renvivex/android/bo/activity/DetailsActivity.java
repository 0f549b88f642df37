/*
 * Opens a video details screen: it passes the row number and the "Video" extra from the intent
 * into a new VideoDetailsFragment's arguments and places it in video_details_container.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.renvivex.android.bo.activity.fragment.VideoDetailsFragment;

public class DetailsActivity extends FragmentActivity {
	public static final String SHARED_ELEMENT_NAME = "hero";
	public static final String VIDEO = "Video";
	public static final String PROGRAM = "Program";
	public static final String ROW_NUM = "row_num";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		// A missing extra gives row 0. The video (an Article) is handed on under the same key.
		int rowNum = getIntent().getIntExtra(ROW_NUM, 0);
		Bundle args = new Bundle();
		args.putInt(ROW_NUM, rowNum);
		// If the extra is absent, null is stored under this key.
		args.putSerializable(VIDEO, getIntent().getSerializableExtra(VIDEO));
		VideoDetailsFragment fragment = new VideoDetailsFragment();
		fragment.setArguments(args);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction =
				fragmentManager.beginTransaction();
		fragmentTransaction
				.replace(R.id.video_details_container, fragment, "CustomHeadersFragment");
		fragmentTransaction.commit();
	}

}
