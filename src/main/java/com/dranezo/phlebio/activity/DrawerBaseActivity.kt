/*
 * Wraps each drawer screen's layout in a shared shell. setContentView inflates the drawer frame,
 * puts the screen's layout into its content frame, looks up the title and the menu items, and
 * wires the menu button and item taps. A tap either switches screens through openScreen or opens
 * one of two dialogs that write navigation settings to SharedPreferenceUtility. setContentView
 * must run before Back is handled or the public views are read, because drawerLayout,
 * navigationView and txtTitle are lateinit.
 */
package com.dranezo.phlebio.activity

import android.app.Dialog
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView
import com.dranezo.phlebio.R
import com.dranezo.phlebio.application.AppConstants
import com.dranezo.phlebio.helper.SharedPreferenceUtility

/**
 * Base of the drawer screens: setContentView puts the screen's layout inside a frame with a top
 * bar and a navigation drawer whose items open the other drawer screens or the navigation settings.
 */
open class DrawerBaseActivity : AppCompatActivity() {
    private lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var txtTitle: TextView
    /**
     * These four are null until setContentView looks them up, and stay null if the menu has no
     * item with that id.
     */
    var menuHubs: MenuItem? = null
    var menuNavigation: MenuItem? = null
    var menuDefaultNavigation: MenuItem? = null
    var menuMessage: MenuItem? = null

    override fun setContentView(layoutResID: Int) {
        // Inflated with no parent; super.setContentView below makes it the activity's whole view.
        drawerLayout = layoutInflater.inflate(R.layout.activity_drawer_base, null) as DrawerLayout
        // Looked up before the screen's layout is added, which may have a txtTitle of its own.
        txtTitle = drawerLayout.findViewById(R.id.txtTitle)
        navigationView = drawerLayout.findViewById(R.id.navigationView)
        // With attachToRoot true, the screen's views are added straight into contentFrame.
        layoutInflater.inflate(layoutResID, drawerLayout.findViewById<FrameLayout>(R.id.contentFrame), true)
        super.setContentView(drawerLayout)

        menuHubs = navigationView.menu.findItem(R.id.action_hubs)
        menuNavigation = navigationView.menu.findItem(R.id.action_navigation)
        menuDefaultNavigation = navigationView.menu.findItem(R.id.action_default_navigation)
        menuMessage = navigationView.menu.findItem(R.id.action_messages)

        findViewById<View>(R.id.imgMenu).setOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
        // The drawer closes first on every tap, so it is already shut when a dialog opens or the
        // next screen starts.
        navigationView.setNavigationItemSelectedListener { item ->
            drawerLayout.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.action_home -> openScreen(NewMainActivity::class.java)
                R.id.action_messages -> openScreen(AdminSubjectsActivity::class.java)
                R.id.action_collected -> openScreen(CollectedClientsActivity::class.java)
                R.id.action_hubs -> openScreen(SupplyMapActivity::class.java)
                R.id.action_route_map -> openScreen(MapsActivity::class.java)
                R.id.action_navigation -> showInRouteDialog()
                R.id.action_default_navigation -> showChooseMapDialog()
            }
            // Each screen checks its own item in onResume.
            false
        }
    }

    /**
     * The home screen stays under the others: it is brought back rather than started again, and
     * any other screen is finished when it opens the next one.
     */
    private fun openScreen(screen: Class<*>) {
        // Tapping the current screen's own item only closes the drawer.
        if (screen == javaClass) return
        // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the screens above
        // it are removed and the running instance gets the intent. For example, from
        // CollectedClientsActivity, picking the route map starts MapsActivity and finishes
        // CollectedClientsActivity, so home then maps remain. Picking home from maps brings home
        // back to the top, and maps finishes.
        startActivity(Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        if (this !is NewMainActivity) finish()
    }

    /**
     * "YES" in PREF_INROUTE makes going en route open the navigation app.
     */
    private fun showInRouteDialog() {
        val inRouteDialog = Dialog(this)
        inRouteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        inRouteDialog.setContentView(R.layout.dialog_manage_inroute)
        val swichbtn = inRouteDialog.findViewById<CompoundButton>(R.id.swichbtn)
        // A missing or empty value reads as off, as does anything other than "YES".
        swichbtn.isChecked = SharedPreferenceUtility.getInstance().get(AppConstants.PREF_INROUTE, "") == "YES"
        // Each flip is saved at once, so closing with imgcancle keeps the last state.
        swichbtn.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferenceUtility.getInstance().save(AppConstants.PREF_INROUTE, if (isChecked) "YES" else "NO")
        }
        inRouteDialog.findViewById<View>(R.id.imgcancle).setOnClickListener { inRouteDialog.dismiss() }
        inRouteDialog.show()
    }

    /**
     * The app chosen here is the one going en route opens without asking.
     */
    private fun showChooseMapDialog() {
        val mapDialog = Dialog(this)
        mapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mapDialog.setContentView(R.layout.layout_choose_map)
        // Closing the dialog without tapping either option leaves PREF_MAP unchanged.
        mapDialog.findViewById<View>(R.id.waze).setOnClickListener {
            SharedPreferenceUtility.getInstance().save(AppConstants.PREF_MAP, "waze")
            mapDialog.dismiss()
        }
        mapDialog.findViewById<View>(R.id.googlemap).setOnClickListener {
            SharedPreferenceUtility.getInstance().save(AppConstants.PREF_MAP, "googlemap")
            mapDialog.dismiss()
        }
        mapDialog.show()
    }

    override fun onBackPressed() {
        // While the drawer is open, Back only closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
