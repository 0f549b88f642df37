/*
 * Shows one SectionFragment under a toolbar. onCreate reads six string extras from the launching
 * intent, uses "section_name" as the toolbar title and passes the other five to
 * SectionFragment.newInstance. The fragment is added to the container only on first creation.
 * Pressing the home arrow finishes the activity.
 */
package net.renvivex.android.bo.activity.ui.landingpage.sections

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivitySectionBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.addFragment
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont

class SectionActivity : BaseActivity() {

    private lateinit var binding: ActivitySectionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null for any extra the intent lacks, and these values are passed
        // on unchecked.
        val sectionName = intent.getStringExtra("section_name")
        val layoutPath = intent.getStringExtra("layout_path")
        val sectionScreenName = intent.getStringExtra("section_screen_name")
        val sectionGaSection = intent.getStringExtra("section_ga_section")
        val sectionGaSubSection = intent.getStringExtra("section_ga_subsection")
        val sectionTitle = intent.getStringExtra("section_title")

        // The toolbar must become the support action bar before supportActionBar can take the
        // title and setBackButton can add the arrow.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = sectionName
        binding.toolbar.setFont()
        setBackButton(R.drawable.ic_arrow_white_24dp)

        // After recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // The fragment goes into R.id.layout_container in the activity's own layout.
            addFragment(
                SectionFragment.newInstance(
                    layoutPath,
                    sectionScreenName,
                    sectionGaSection,
                    sectionGaSubSection,
                    sectionTitle
                ),
                R.id.layout_container
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_section_activity, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home id belongs to the back arrow set up in onCreate, so tapping it closes this
            // screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
