// Hand-written stand-in for what the Kotlin Android Extensions plugin (removed in Kotlin 2)
// generated for res/layout/activity_orders.xml: one extension property per view id, so that
// `import kotlinx.android.synthetic.main.activity_orders.*` keeps compiling unchanged.
@file:JvmName("ActivityOrdersViews")

package kotlinx.android.synthetic.main.activity_orders

import android.app.Activity
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.dranezo.phlebio.R

/**
 * Every access runs a fresh lookup with no caching, and !! turns an id missing from the current
 * layout into a NullPointerException. These properties therefore work only after setContentView
 * has loaded the orders layout.
 */
val Activity.listOrders: ListView get() = findViewById<ListView>(R.id.listOrders)!!
val Activity.imgSearch: SearchView get() = findViewById<SearchView>(R.id.imgSearch)!!
val Activity.imgBack: ImageView get() = findViewById<ImageView>(R.id.imgBack)!!
val Activity.txtNoOrders: TextView get() = findViewById<TextView>(R.id.txtNoOrders)!!
val Activity.txtTitle: TextView get() = findViewById<TextView>(R.id.txtTitle)!!
