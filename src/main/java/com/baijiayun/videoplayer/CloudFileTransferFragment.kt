/*
 * Shows cloud file transfer records in a list, sharing a CloudFileViewModel with the parent
 * fragment so both see the same transferListLiveData. After the view is inflated, initView wires
 * the back button and list, then initAction observes the LiveData, caching each emitted list and
 * toggling the empty-state layout. On detach every cached record is marked looked and written
 * back.
 */
package com.baijiayun.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.cloud.CloudFileTransferModel

class CloudFileTransferFragment: Fragment() {

    companion object {
        fun newInstance(): CloudFileTransferFragment {
            val args = Bundle()
            val fragment = CloudFileTransferFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Lazy so that requireContext() runs only on first use in initView, after the fragment is
     * attached.
     */
    private val adapter: CloudFileTransferAdapter by lazy {
        CloudFileTransferAdapter(requireContext(), viewModel)
    }
    private val owner: ViewModelStoreOwner by lazy (LazyThreadSafetyMode.NONE){
        // Throws IllegalStateException if this fragment is not nested inside another fragment.
        requireParentFragment()
    }
    /**
     * Scoped to the parent's ViewModelStore, so the ViewModel and its list outlive this fragment
     * and are shared with the parent.
     */
    private val viewModel: CloudFileViewModel by createViewModelLazy(CloudFileViewModel::class, {
        owner.viewModelStore
    }, {
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory
    })

    /**
     * Last list emitted by the LiveData, kept so onDetach can flag every record.
     */
    private var transferList: MutableList<CloudFileTransferModel> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_layout_cloud_file_transfer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initAction()
    }

    override fun onDetach() {
        super.onDetach()
        transferList.forEach {
            it.looked = true
        }
        // The view observer is already gone here, so only other observers see the looked flags.
        viewModel.transferListLiveData.value = transferList
    }

    fun initView() {
        requireView().findViewById<AppCompatImageView>(R.id.cloud_transfer_back_iv).setOnClickListener {
            onBackClicked(it)
        }

        requireView().findViewById<RecyclerView>(R.id.cloud_transfer_rlv).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    fun initAction() {
        viewModel.transferListLiveData.observe(viewLifecycleOwner) {
            transferList = it
            adapter.setData(it)
            if (it.isEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.cloud_transfer_no_data).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.cloud_transfer_no_data).visibility = View.GONE
            }
        }
    }

    private fun onBackClicked(view: View) {
        // Pops the parent's child back stack, which is how this fragment is closed.
        parentFragment?.childFragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
