// Stands in for what the kotlin-android-extensions plugin (not available for this Kotlin) generated
// for layout fragment_fridge_list: one View extension per id, found with findViewById.
package kotlinx.android.synthetic.main.fragment_fridge_list.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melnoria.connect.R

val View.swipeContainer: SwipeRefreshLayout
    get() = findViewById(R.id.swipeContainer)

val View.fridgeListRecyclerView: RecyclerView
    get() = findViewById(R.id.fridgeListRecyclerView)

val View.scanningLayout: LinearLayout
    get() = findViewById(R.id.scanningLayout)
