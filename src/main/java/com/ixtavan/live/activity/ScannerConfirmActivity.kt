/*
 * Confirms a URL passed in the "url" extra before opening it. The positive button opens it through
 * UrlOpener and then closes the screen, while the close and negative buttons only finish.
 */
package com.ixtavan.live.activity

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.ixtavan.live.R
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.base.BaseScreenActivity
import androidx.core.content.ContextCompat
import com.baijiayun.videoplayer.UrlOpener

class ScannerConfirmActivity : BaseScreenActivity() {
    override fun getLayoutId() = R.layout.activity_scanner_confirm
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The positive button's blue background with 2dp rounded corners is built in code instead
        // of coming from a drawable resource.
        findViewById<TextView>(R.id.tvPositive).background = DrawableBuilder().rectangle()
                .solidColor(ContextCompat.getColor(this, R.color.base_toolbar_blue))
                .cornerRadius(2.dp)
                .build()
        // A missing extra falls back to an empty string so Uri.parse never gets null. The Uri is
        // parsed once here, before any click.
        val url = intent.getStringExtra("url") ?: ""
        val uri = Uri.parse(url)
        // 打开页面
        findViewById<TextView>(R.id.tvPositive).setOnClickListener {
            UrlOpener.open(this@ScannerConfirmActivity, uri)
            // Finishing right after the hand-off means returning from the opened page does not
            // show this screen again.
            finish()
        }
        // 关闭按钮
        findViewById<TextView>(R.id.tvClose).setOnClickListener { finish() }
        // 取消按钮
        findViewById<TextView>(R.id.tvNegative).setOnClickListener { finish() }
    }
}
