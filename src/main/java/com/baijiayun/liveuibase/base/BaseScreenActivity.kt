package com.baijiayun.liveuibase.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** A screen whose whole content is one layout (getLayoutId), set as it is created. */
abstract class BaseScreenActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
