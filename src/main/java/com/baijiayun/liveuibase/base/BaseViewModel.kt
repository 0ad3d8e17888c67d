package com.baijiayun.liveuibase.base

import com.baijiayun.videoplayer.BehaviorSubject
import com.baijiayun.videoplayer.CallSuper
import com.baijiayun.videoplayer.CompositeDisposable
import com.baijiayun.videoplayer.Disposable
import com.baijiayun.videoplayer.EventFunction
import com.baijiayun.videoplayer.LifecycleProvider
import com.baijiayun.videoplayer.MutableLiveData
import com.baijiayun.videoplayer.Observable
import com.baijiayun.videoplayer.Observer
import com.baijiayun.videoplayer.ObserverMapper
import com.baijiayun.videoplayer.OutsideScopeException
import com.baijiayun.videoplayer.ScopeHelper
import com.baijiayun.videoplayer.ViewModel

abstract class BaseViewModel : ViewModel(), LifecycleProvider<BaseViewModel.ViewModelEvent> {

    /**
     * Starting at CREATED means a scope can be requested right after construction, and
     * peekLifecycle never returns null.
     */
    private val lifecycleEvents: BehaviorSubject<ViewModelEvent> = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    val compositeDisposable = CompositeDisposable()
    val showToastMessage = MutableLiveData<Int>()

    open fun subscribe() {

    }

    override fun onCleared() {
        // CLEARED is emitted first so that streams bound to this lifecycle end before the subclass
        // cleanup and the disposal of the tracked subscriptions.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
        compositeDisposable.dispose()
    }

    @Deprecated("\u8bf7\u4f7f\u7528 AutoDispose")
    abstract inner class DisposingObserver<T> : Observer<T> {
        override fun onError(e: Throwable) {
            // Errors are only printed here.
            e.printStackTrace()
        }

        @CallSuper
        override fun onSubscribe(d: Disposable) {
            // Every subscription is tracked, so onCleared disposes it.
            compositeDisposable.add(d)
        }

        override fun onComplete() {}
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun correspondingEvents(): EventFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        // hide() stops callers from casting back to the subject and pushing their own events.
        return lifecycleEvents.hide()
    }

    override fun requestScope(): ObserverMapper {
        return ScopeHelper.requestScope(this)
    }

    companion object {

        private val CORRESPONDING_EVENTS = EventFunction<ViewModelEvent> { event -> correspondingEvent(event) }

        // Maps a lifecycle event to the event that ends it; nothing can be bound once cleared.
        private fun correspondingEvent(event: ViewModelEvent): ViewModelEvent {
            when (event) {
                ViewModelEvent.CREATED -> return ViewModelEvent.CLEARED
                else -> throw OutsideScopeException("Cannot bind to ViewModel lifecycle after onCleared.")
            }
        }
    }

    enum class ViewModelEvent {
        CREATED, CLEARED
    }
}
