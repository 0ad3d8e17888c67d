/*
 * Handles launches from external links. Both onCreate and onNewIntent pass the intent to
 * handleIntent, which acts only when the "evoke_by_url" extra is true. It then has an
 * EnterRoomPresenter enter the room using the join code and user name extras, with this activity
 * serving as its own LoginNavigationView and context.
 */
package com.ixtavan.live.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baijiayun.videoplayer.EnterRoomPresenter
import com.baijiayun.videoplayer.LoginNavigationView

/**
 * 用来处理外部唤起时的逻辑
 */
open class HandleUrlEvokeActivity : AppCompatActivity(), LoginNavigationView {

    var urlHandler: EnterRoomPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urlHandler = EnterRoomPresenter(this)

        val intent = intent
        handleIntent(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Replacing the stored intent keeps later getIntent reads in step with the newest
            // link.
            this.intent = it
            handleIntent(it)
        }
    }

    fun handleIntent(intent: Intent) {
        if (!intent.getBooleanExtra("evoke_by_url", false)) {
            return
        }
        val joinCode =  intent.getStringExtra("join_code")
        val name = intent.getStringExtra("user_name")
        // urlHandler is set in onCreate before the first call, so it is non-null on every path
        // shown here.
        urlHandler?.enterRoom(this, 0, null, joinCode, name, true)
    }

    override fun getContext(): Context {
        return this
    }
}
