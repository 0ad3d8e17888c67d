package com.baijiayun.liveuibase.toolbox.questionanswer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The room's questions and answers in a window: it holds a QAInteractiveFragment (added through
 * the room's fragment manager) and closes through the room (RouterListener.onDismissQAInteractive).
 */
class QAInteractiveWindow(context: Context, private val fragmentManager: FragmentManager,
                          private val routerListener: RouterListener) : BaseWindow(context) {

    private var fragment: QAInteractiveFragment? = null
    private var router: RouterViewModel? = null

    /** The window shows the room's Q&A: its news are read once it opens. */
    fun setViewMode(routerViewModel: RouterViewModel) {
        router = routerViewModel
        routerViewModel.hasNewQa.value = false
    }

    override fun onCreateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_base_window_qa_interactive, null)
        view.findViewById<View>(R.id.bjy_base_window_qa_close).setOnClickListener { routerListener.onDismissQAInteractive() }
        return view
    }

    /** The fragment goes in once the fragment manager is set (the base makes the view before). */
    init {
        val container = view.findViewById<View>(R.id.bjy_base_window_qa_container)
        container.id = View.generateViewId()
        val qa = QAInteractiveFragment.newInstance()
        fragment = qa
        fragmentManager.beginTransaction().add(container.id, qa).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        fragment?.let { fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        fragment = null
        super.onDestroy()
    }
}
