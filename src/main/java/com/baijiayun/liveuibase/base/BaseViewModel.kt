/*
 * ViewModel base that offers its own two-state lifecycle to AutoDispose. A BehaviorSubject starts
 * at CREATED, onCleared pushes CLEARED, and requestScope resolves a scope that ends on CLEARED, so
 * streams bound to it stop then. DisposingObserver instead adds each Disposable to a shared
 * CompositeDisposable, which is disposed once CLEARED has been emitted.
 */
package com.baijiayun.liveuibase.base

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.uber.autodispose.OutsideScopeException
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

abstract class BaseViewModel : ViewModel(), LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    /**
     * Seeded with CREATED, so peekLifecycle has a value from construction on and shows CLEARED
     * after clearing.
     */
    private val lifecycleEvents: BehaviorSubject<ViewModelEvent> = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    val compositeDisposable = CompositeDisposable()
    val showToastMessage = MutableLiveData<Int>()

    open fun subscribe() {

    }

    override fun onCleared() {
        // Emitted before disposing, so AutoDispose-bound streams end at the same point as those
        // tracked by compositeDisposable.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
        compositeDisposable.dispose()
    }

    @Deprecated("\u8bf7\u4f7f\u7528 AutoDispose")
    abstract inner class DisposingObserver<T> : Observer<T> {
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        @CallSuper
        override fun onSubscribe(d: Disposable) {
            // Overrides must call super, or the subscription is never added and outlives the
            // ViewModel.
            compositeDisposable.add(d)
        }

        override fun onComplete() {}
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun lifecycle(): Observable<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    override fun requestScope(): CompletableSource {
        // Maps the current event through correspondingEvents and completes when lifecycle emits
        // the result. Once CLEARED, the mapping throws OutsideScopeException.
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    companion object {

        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewModelEvent> { event -> correspondingEvent(event) }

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
