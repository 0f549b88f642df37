/*
 * Shows a search screen by hosting a SearchFragment built from the search type and keyword extras
 * of the launching Intent. The activity sets up a styled toolbar whose back arrow closes it. The
 * title comes from the location label or else the keyword.
 */
package net.renvivex.android.bo.activity.ui.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivitySearchBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.setBackButton
import net.renvivex.android.bo.activity.utils.setFont

class SearchActivity : BaseActivity() {

    private lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setFont()
        setBackButton(R.drawable.ic_arrow_white_24dp)

        // Either extra may be null. Each is replaced by an empty string only when it is handed to
        // the fragment.
        val searchType = intent.getStringExtra("search_type")
        val searchKeyword = intent.getStringExtra("search_keyword")

        // Set title - location label, fallback to keyword
        val locationTitle = intent.getStringExtra("location_label")
        // An empty label counts as missing, so location_label "" with keyword "rain" gives the
        // title rain. With both missing, the title is left unchanged.
        if (!locationTitle.isNullOrEmpty()) {
            supportActionBar?.title = locationTitle
        } else if (!searchKeyword.isNullOrEmpty()) {
            supportActionBar?.title = searchKeyword
        }

        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate. commitNow applies the replace before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SearchFragment.newInstance(searchType ?: "", searchKeyword ?: ""))
                .commitNow()
        }
    }

    // inflate the search menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button finishes this activity rather than navigating to a parent
            // screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
