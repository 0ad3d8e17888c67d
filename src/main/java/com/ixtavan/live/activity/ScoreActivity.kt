package com.ixtavan.live.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.ixtavan.live.fragment.MineFragment
import com.ixtavan.live.fragment.ScoreFragment

class ScoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)
        val fragment: Fragment = ScoreFragment()
        fragment.arguments = Bundle().apply {
            // The intent extra is passed to the fragment under the argument key "isSmallClass". A
            // missing extra means false.
            putBoolean("isSmallClass", intent.getBooleanExtra(MineFragment.IS_SMALL_CLASS_KEY, false))
        }
        // The container id comes from the com.baijiayun.live.ui R class, not this module's R.
        this.supportFragmentManager.beginTransaction().add(com.baijiayun.live.ui.R.id.container, fragment).commit()
    }
}
