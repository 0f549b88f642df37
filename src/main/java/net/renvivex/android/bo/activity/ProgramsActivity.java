/*
 * Builds the programs screen: a toolbar with an up arrow, a start-edge navigation drawer listing
 * sections, and a container into which ProgramsFragment is placed with this activity's intent
 * extras as its arguments. The drawer's adapter is given an empty list, the sections endpoint URL,
 * and the selected position and section type from the extras. setMainProgram later fills the
 * header image, and closeNavDrawer lets drawer rows shut the drawer.
 */
package net.renvivex.android.bo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.renvivex.android.bo.activity.adapter.SectionsAdapter;
import net.renvivex.android.bo.activity.commons.model.Program;
import net.renvivex.android.bo.activity.commons.model.Section;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.fragment.ProgramsFragment;

/**
 * Hosts ProgramsFragment with the extras the section drawer puts ("section_url", "section_name",
 * MainActivity.ARG_SECTION_COLOR), under the section drawer (SectionsAdapter) whose rows close it.
 * ProgramsAdapter hands it the first program, shown as the header banner.
 */
public class ProgramsActivity extends AppCompatActivity {

    /**
     * Kept from onCreate so closeNavDrawer can reach the drawer later.
     */
    private DrawerLayout mDrawerLayout;
    private Program mMainProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Cleared so the action bar shows no activity or app label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null because the toolbar was just installed; the arrow it
        // shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        Bundle extras = getIntent().getExtras();
        // The resources are joined as they are, with only a slash before app_code: api_host "h/",
        // api_version "v1", path_sections "/s" and app_code "x" give "h/v1/s/x".
        String sectionsUrl = getString(R.string.api_host) + getString(R.string.api_version)
                + getString(R.string.path_sections) + "/" + getString(R.string.app_code);
        List<Section> sections = new ArrayList<>();
        RecyclerView sectionsList = findViewById(R.id.recycler_view_sections);
        sectionsList.setLayoutManager(new LinearLayoutManager(this));
        // With no extras both position and type default to 0, which Bundle.getInt also returns for
        // a missing key.
        sectionsList.setAdapter(new SectionsAdapter(this, sections, sectionsUrl,
                extras != null ? extras.getInt("section_position") : 0,
                extras != null ? extras.getInt("section_type") : 0));

        // On recreation the fragment manager restores the existing fragment, so replacing it here
        // would discard its state.
        if (savedInstanceState == null) {
            ProgramsFragment fragment = new ProgramsFragment();
            // The same bundle, possibly null, becomes the fragment's arguments.
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_programs, fragment, ProgramsFragment.TAG_FRAGMENT_PROGRAMS).commit();
        }
    }

    /**
     * The first program of the list: its banner heads the screen.
     */
    public void setMainProgram(Program program, List<Program> programs) {
        mMainProgram = program;
        String imageUrl = DeviceUtils.getHTTPUrl(program.getImages().getIphoneBanner());
        // A null or empty URL skips loading and leaves the header image unchanged.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // Picasso shows placeholder_program until the download finishes.
            Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder_program)
                    .into((ImageView) findViewById(R.id.main_program_image));
        }
    }

    public void closeNavDrawer() {
        // Closes the drawer anchored at the start edge, the left in left-to-right layouts.
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back and consumes the event; other items get the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
