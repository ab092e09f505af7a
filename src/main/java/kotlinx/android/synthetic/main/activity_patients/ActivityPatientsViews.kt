// Hand-written stand-in for what the Kotlin Android Extensions plugin (removed in Kotlin 2)
// generated for res/layout/activity_patients.xml: one extension property per view id, so that
// `import kotlinx.android.synthetic.main.activity_patients.*` keeps compiling unchanged.
@file:JvmName("ActivityPatientsViews")

package kotlinx.android.synthetic.main.activity_patients

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.dranezo.phlebio.R

/**
 * Each getter searches the view tree on every read and throws NullPointerException through !! when
 * the id is absent. imgSearch and imgBack also exist in the orders package with the same receiver,
 * so a file that star-imports both packages gets ambiguous names.
 */
val Activity.imgSearch: SearchView get() = findViewById<SearchView>(R.id.imgSearch)!!
val Activity.listPatients: ListView get() = findViewById<ListView>(R.id.listPatients)!!
val Activity.patient_Name_AZ: TextView get() = findViewById<TextView>(R.id.patient_Name_AZ)!!
val Activity.patent_Name_ZA: TextView get() = findViewById<TextView>(R.id.patent_Name_ZA)!!
val Activity.patent_Room_ascending: TextView get() = findViewById<TextView>(R.id.patent_Room_ascending)!!
val Activity.patent_descendign_room: TextView get() = findViewById<TextView>(R.id.patent_descendign_room)!!
val Activity.imgBack: ImageView get() = findViewById<ImageView>(R.id.imgBack)!!
val Activity.headerLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.headerLayout)!!
val Activity.text1: TextView get() = findViewById<TextView>(R.id.text1)!!
val Activity.txtTotal: TextView get() = findViewById<TextView>(R.id.txtTotal)!!
val Activity.txtCollected: TextView get() = findViewById<TextView>(R.id.txtCollected)!!
